/*
 * Checks that PurchaseActivity, when billing gives it no product details, reports the failed
 * connection and ignores buy, and that PrivacyActivity shows its policy text.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The premium screen (billing answers unpaid) and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    @Test
    public void unpaidBillingShowsUnableToConnectAndBuyDoesNothing() {
        PurchaseActivity purchase = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // Runs whatever is queued on the main looper, so the billing result and its snackbar
        // arrive before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = purchase.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Unable to Connect, check your internet connection", snackbar.getText().toString());
        assertNull(purchase.skuDetails);
        assertEquals("", purchase.priceText.getText().toString());

        purchase.findViewById(R.id.btn_buy).performClick();
        // With skuDetails null, buy must start nothing, keep the screen open and leave premium
        // false in the Cache preferences.
        assertNull(shadowOf(purchase).getNextStartedActivity());
        assertFalse(purchase.isFinishing());
        assertFalse(purchase.getSharedPreferences("Cache", 0).getBoolean("premium", false));
    }

    @Test
    public void privacyScreenShowsThePolicy() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ViewGroup content = privacy.findViewById(android.R.id.content);
        // The policy text view is reached by position, as the first child of the content root's
        // first child, so a change to that nesting breaks this cast.
        TextView policy = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(policy.getText().toString().startsWith("Privacy Policy"));
    }
}
