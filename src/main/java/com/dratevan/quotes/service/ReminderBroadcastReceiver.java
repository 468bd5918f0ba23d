/*
 * On each alarm it opens the Room database, reads every saved reminder, closes it and posts one
 * chosen at random, or a random line of the general quote asset when the table is empty.
 * randomLine, showLine and showQuote are static so DailyReminderBroadcastReceiver can post through
 * the same channel and tap behaviour. Every post recreates the channel and a pending intent keyed
 * by the notification id.
 */
package com.dratevan.quotes.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.room.Room;

import app.data.model.NotificationQuote;

import com.dratevan.quotes.NotificationActivity;
import com.dratevan.quotes.R;
import com.dratevan.quotes.db.AppDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Daily alarm set by MainActivity and SettingsActivity: posts one of the quotes set as reminders,
 * or a general quote when there is none. Tapping it opens NotificationActivity with the quote.
 */
public class ReminderBroadcastReceiver extends BroadcastReceiver {
    /**
     * Serves as both the channel id and its visible name; a new value would create a second
     * channel and leave the old one in system settings.
     */
    public static String channelId = "Quote Reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // allowMainThreadQueries is required because onReceive runs on the main thread and the
        // query below is synchronous.
        AppDatabase database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "QuotesDB")
                .allowMainThreadQueries().build();
        List<NotificationQuote> reminders = database.remindersDao().getAllReminders();
        // Closed as soon as the list is in memory; the next alarm builds the database again.
        database.close();
        if (reminders.isEmpty()) {
            showLine(context, 1002, randomLine(context, "general"));
        } else {
            // nextInt(size) yields 0 to size-1; with three reminders, indexes 0, 1 and 2 are
            // equally likely.
            NotificationQuote reminder = reminders.get(ThreadLocalRandom.current().nextInt(reminders.size()));
            // Both branches post id 1002, so each alarm replaces the previous reminder
            // notification instead of adding another.
            showQuote(context, 1002, reminder.text, reminder.author);
        }
    }

    /**
     * A random line of assets raw/<file>.txt, "" when the file cannot be read.
     */
    public static String randomLine(Context context, String file) {
        List<String> lines = new ArrayList<>();
        // try-with-resources closes the reader and the asset stream even when readLine throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("raw/" + file + ".txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset is reported as "" rather than an exception, so the
            // caller still posts.
            return "";
        }
        // Blank lines are kept in the list and can be picked; an asset with no lines gives "".
        return lines.isEmpty() ? "" : lines.get(ThreadLocalRandom.current().nextInt(lines.size()));
    }

    /**
     * Posts notification id for a line split at its first '@' into quote and author, as
     * MainActivity reads quote files.
     */
    public static void showLine(Context context, int id, String line) {
        // For "Well done@- Anon" the index is 9, giving quote "Well done" and author "- Anon";
        // with no '@' the whole line is the quote and the author is "", and any later '@' stays in
        // the author.
        int separatorIndex = line.indexOf('@');
        showQuote(context, id, separatorIndex < 0 ? line : line.substring(0, separatorIndex),
                separatorIndex < 0 ? "" : line.substring(separatorIndex + 1));
    }

    /**
     * Posts notification id with the quote; its tap opens NotificationActivity with it.
     */
    public static void showQuote(Context context, int id, String quote, String author) {
        // Channels exist only from API 26; creating one that already exists only updates its name,
        // so doing it on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("quote", quote);
        intent.putExtra("author", author);
        // Needed because the activity is started from a notification, outside any existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using id as the request code keeps one pending intent per notification, and
        // FLAG_UPDATE_CURRENT replaces its extras so a tap shows the newest quote, not the first
        // one posted with that id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The author becomes the title and the quote the body; BigTextStyle lets long quotes
        // expand beyond one line, and auto-cancel removes the notification on tap.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_stat_notification_icon)
                .setContentTitle(author)
                .setContentText(quote)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(quote))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Posting again with the same id replaces the earlier notification in place.
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
