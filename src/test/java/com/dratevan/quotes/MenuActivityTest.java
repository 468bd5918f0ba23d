/*
 * Opens the menu screen and taps its rows, reading each result with tap(), which clicks a view by
 * id and pops the next started intent. One test pairs every navigation row with the screen it
 * starts and checks that the banner is visible. The other checks contact, rate and share, which
 * start nothing, a view intent for the store page and a chooser respectively.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu rows. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Each test sets this before tap() is used, since tap() reads it.
     */
    MenuActivity menu;

    Intent tap(int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreen() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        int[] rows = {R.id.relative_layout_reminders, R.id.relative_layout_categories,
                R.id.relative_layout_favourites, R.id.relative_layout_search_by_author,
                R.id.relative_layout_backgrounds, R.id.relative_layout_settings,
                R.id.relative_layout_policy, R.id.relative_layout_fonts,
                R.id.btn_go_premium, R.id.relative_layout_remove_ads};
        Class<?>[] screens = {DailyReminder.class, CategoryActivity.class, FavouriteActivity.class,
                AuthorActvity.class, BackgroundActivity.class, SettingsActivity.class,
                PrivacyActivity.class, FontActivity.class, PurchaseActivity.class, PurchaseActivity.class};
        // rows and screens are parallel arrays matched by index, and both the premium button and
        // the remove-ads row lead to PurchaseActivity.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), tap(rows[i]).getComponent().getClassName());
        }
        assertEquals(View.VISIBLE, menu.adView.getVisibility());
    }

    @Test
    public void contactDoesNothingWithoutAMailAppRateAndShareOpenTheStorePage() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // With no mail app installed nothing is started, so the popped intent is null.
        assertNull(tap(R.id.relative_layout_contact));

        Intent rate = tap(R.id.relative_layout_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dratevan.quotes", rate.getDataString());

        Intent chooser = tap(R.id.relative_layout_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store page address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.dratevan.quotes"));
    }
}
