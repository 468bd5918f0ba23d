/*
 * Robolectric tests that fill the same "QuotesDB" database FavouriteActivity opens, then drive the
 * screen. Favourites and reminders appear in one list with a quote stored in both shown once, and
 * a tapped row opens an expanded card whose copy, share, favourite, notify and screenshot buttons
 * act on that quote. Back closes the card first and the screen second. Further tests cover the
 * empty and no-search-result texts and the hidden banner for premium users.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.dratevan.quotes.db.AppDatabase;

import app.data.model.FavoriteQuote;
import app.data.model.NotificationQuote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** Favourites and reminders in one grid, the opened card and its actions. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {
    static final String WELL = "Well done is better than well said.";
    static final String LIFE = "The unexamined life is not worth living.";
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same name as the app uses, so rows inserted here are the ones the screen reads; main-thread
     * queries let the test insert synchronously.
     */
    final AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "QuotesDB").allowMainThreadQueries().build();

    /**
     * Inserts a favourite with only text and author set.
     */
    void favourite(String text, String author) {
        FavoriteQuote row = new FavoriteQuote();
        row.text = text;
        row.author = author;
        db.favouritesDao().insert(row);
    }

    void reminder(String text, String author) {
        NotificationQuote row = new NotificationQuote();
        row.text = text;
        row.author = author;
        db.remindersDao().insert(row);
    }

    static FavouriteActivity start() {
        FavouriteActivity activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        // Idling runs the work the screen posted while starting, so the list is filled before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void favouritesAndRemindersOpenAsACardWhoseActionsRefreshTheList() {
        favourite(WELL, "- Benjamin Franklin");
        // WELL is both a favourite and a reminder, LIFE is only a reminder.
        reminder(WELL, "- Benjamin Franklin");
        reminder(LIFE, "- Socrates");
        FavouriteActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // WELL appears once although it is stored in both tables.
        assertEquals(Arrays.asList(WELL, LIFE), ListScreensTest.names(list));

        // The second row is LIFE; tapping it opens the expanded card for that quote.
        list.getChildAt(1).performClick();
        View card = activity.findViewById(R.id.expanded_layout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(LIFE, MainActivityTest.text(card, R.id.quote_text_view));
        assertEquals("- Socrates", MainActivityTest.text(card, R.id.author_name));

        card.findViewById(R.id.image_view_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy and share both send the quote, a newline, then the author.
        assertEquals(LIFE + "\n- Socrates", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        card.findViewById(R.id.image_view_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT.
        assertEquals(LIFE + "\n- Socrates", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Favourite adds LIFE to favourites, then notify removes it from reminders; the row stays
        // because it is still a favourite, so the count remains 2.
        card.findViewById(R.id.image_view_favourites).performClick();
        assertNotNull(db.favouritesDao().getFavouriteByQuote(LIFE));
        card.findViewById(R.id.image_view_notify).performClick();
        assertNull(db.remindersDao().getReminderByQuote(LIFE));
        assertEquals(2, list.getAdapter().getItemCount());
        // Unfavouriting leaves LIFE in neither table, so the list drops to 1.
        card.findViewById(R.id.image_view_favourites).performClick();
        assertNull(db.favouritesDao().getFavouriteByQuote(LIFE));
        assertEquals(1, list.getAdapter().getItemCount());

        // Screenshot first asks for storage permission; Robolectric records the request without
        // granting it.
        card.findViewById(R.id.image_view_screenshot).performClick();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        activity.onBackPressed();
        // Idling for one second runs the delayed main-looper work that Back posted before the card
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_linear).getVisibility());
        // With no card open, the second Back finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noFavouritesAndAnEmptySearchSayTheListIsEmpty() {
        // With an empty database the placeholder shows the no-favourites text.
        TextView empty = start().findViewById(R.id.text_view_fav_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No favourites yet", empty.getText().toString());

        favourite(WELL, "- Benjamin Franklin");
        FavouriteActivity activity = start();
        empty = activity.findViewById(R.id.text_view_fav_empty);
        assertEquals(View.GONE, empty.getVisibility());
        // A query that matches nothing empties the adapter and reuses the same text view for the
        // search message.
        ListScreensTest.search(activity, "zzz");
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No search result found", empty.getText().toString());
    }

    @Test
    public void premiumUserSeesNoBanner() {
        // commit writes synchronously, so the flag is stored before the screen starts.
        MainActivityTest.cache().edit().putBoolean("premium", true).commit();
        // adView is the screen's public banner view.
        assertEquals(View.GONE, start().adView.getVisibility());
    }
}
