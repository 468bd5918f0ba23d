/*
 * Robolectric tests that put purchases into d_2's static purchases list before MainActivity
 * starts, then check how MainActivity treats them. A purchase in state 2 brings up a prompt whose
 * positive button opens PurchaseActivity. Purchases with no signature, or with a signature of 256
 * bytes of Base64 text, leave the premium flag false in the "Cache" preferences.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import d.a.a.a.d_2;
import d.a.a.a.h_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Purchases the billing stand-in hands MainActivity at its start (MainActivity's side of the purchase). */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Purchase JSON in state 1 with token "t"; the tests change only the second h_2 argument.
     */
    private static final String PURCHASED = "{\"purchaseState\":1,\"purchaseToken\":\"t\"}";

    @After
    public void clearPurchases() {
        // purchases is static, so it is emptied after each test or entries would carry over into
        // the next.
        d_2.purchases.clear();
    }

    @Test
    public void pendingPurchaseAsksToCompleteIt() throws Exception {
        // purchaseState 2 is the state MainActivity answers with the pending prompt.
        d_2.purchases.add(new h_2("{\"purchaseState\":2,\"purchaseToken\":\"t\"}", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getLatestDialog returns the most recently shown dialog, here MainActivity's prompt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You have a pending purchase, will you like to complete the purchase?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unsignedOrBadlySignedPurchaseLeavesUserNotPremium() throws Exception {
        // The first purchase has an empty signature.
        d_2.purchases.add(new h_2(PURCHASED, ""));
        // The second purchase carries 256 bytes encoded as Base64 without line breaks.
        d_2.purchases.add(new h_2(PURCHASED, Base64.encodeToString(new byte[256], Base64.NO_WRAP)));
        // setup alone is enough for MainActivity to examine the purchases.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Reads the same "Cache" file and "premium" key that c.b.k.s uses.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("Cache", Context.MODE_PRIVATE)
                .getBoolean("premium", false));
    }
}
