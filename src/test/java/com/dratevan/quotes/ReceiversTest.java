/*
 * Calls the app's broadcast receivers directly through onReceive with the application as context,
 * then inspects the shadowed NotificationManager and the activities the application started. The
 * sharing and deleting receivers act on a picture file through the app's FileProvider and cancel
 * the notification whose id comes in the intent's "id" extra. The quote receivers post a
 * notification whose tap opens NotificationActivity. postedQuote turns that notification into the
 * "quote@author" line form, so it can be looked up in the raw quote files among the assets.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.room.Room;

import app.data.model.NotificationQuote;

import c.b.k.s;

import com.dratevan.quotes.db.AppDatabase;
import com.dratevan.quotes.service.DailyReminderBroadcastReceiver;
import com.dratevan.quotes.service.DeleteBroadcastReceiver;
import com.dratevan.quotes.service.ReminderBroadcastReceiver;
import com.dratevan.quotes.service.ShareBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;

/** The notification actions and the daily quote notifications. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager manager = app.getSystemService(NotificationManager.class);

    @Before
    public void forgetFileProviderFolders() throws Exception {
        MainActivityTest.forgetFileProviderRoots();
    }

    /** The posted quote as a line of its file; its tap opens NotificationActivity with it. */
    String postedQuote(int id) {
        Notification n = shadowOf(manager).getNotification(id);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The text shown must match what a tap passes on: EXTRA_TEXT is the quote and EXTRA_TITLE
        // the author.
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(tap.getStringExtra("quote"), n.extras.getString(NotificationCompat.EXTRA_TEXT));
        assertEquals(tap.getStringExtra("author"), n.extras.getString(NotificationCompat.EXTRA_TITLE));
        String author = tap.getStringExtra("author");
        // Example: "Know thyself." by "- Socrates" gives "Know thyself.@- Socrates"; an empty
        // author gives the quote alone, with no @.
        return tap.getStringExtra("quote") + (author.isEmpty() ? "" : "@" + author);
    }

    List<String> lines(String name) throws Exception {
        // Reads an asset file as lines in the platform charset; the reader is closed on return.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open(name)))) {
            return r.lines().collect(Collectors.toList());
        }
    }

    @Test
    public void shareThenDeleteThePictureAndCancelTheNotification() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Motivational Quotes");
        dir.mkdirs();
        File picture = new File(dir, "quote.png");
        picture.createNewFile();
        Uri uri = FileProvider.getUriForFile(app, "com.dratevan.quotes.provider", picture);
        // Posted under id 7 so the receivers can be seen to cancel exactly the id they are given.
        manager.notify(7, new NotificationCompat.Builder(app, "x").setSmallIcon(R.drawable.ic_stat_notification_icon).build());

        new ShareBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_SEND, uri).putExtra("id", 7));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing also cancels the notification.
        assertNull(shadowOf(manager).getNotification(7));

        // Posted again, because sharing removed it, so deleting can be seen to cancel it too.
        manager.notify(7, new NotificationCompat.Builder(app, "x").setSmallIcon(R.drawable.ic_stat_notification_icon).build());
        new DeleteBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_DELETE, uri).putExtra("id", 7));
        // Delete removes the file the URI points to.
        assertFalse(picture.exists());
        assertNull(shadowOf(manager).getNotification(7));
    }

    @Test
    public void reminderNotificationTakesAQuoteOfTheRemindersTable() {
        // Opens the app's database by its file name so the receiver finds the inserted row;
        // closing it first leaves the receiver to open its own connection.
        AppDatabase db = Room.databaseBuilder(app, AppDatabase.class, "QuotesDB").allowMainThreadQueries().build();
        NotificationQuote reminder = new NotificationQuote();
        reminder.text = "Know thyself.";
        reminder.author = "- Socrates";
        db.remindersDao().insert(reminder);
        db.close();

        new ReminderBroadcastReceiver().onReceive(app, new Intent());
        // Reminder notifications go out under id 1002.
        assertEquals("Know thyself.@- Socrates", postedQuote(1002));
    }

    @Test
    public void reminderNotificationWithoutRemindersTakesAGeneralQuote() throws Exception {
        new ReminderBroadcastReceiver().onReceive(app, new Intent());
        // With an empty reminders table, the quote must be a line of raw/general.txt.
        assertTrue(lines("raw/general.txt").contains(postedQuote(1002)));
    }

    @Test
    public void dailyReminderNotificationTakesAQuoteOfTheSavedCategory() throws Exception {
        s.a(app, "category", "love");
        new DailyReminderBroadcastReceiver().onReceive(app, new Intent());
        // Daily notifications use id 1001, and the quote must be a line of raw/love.txt.
        assertTrue(lines("raw/love.txt").contains(postedQuote(1001)));
    }
}
