/*
 * Turns the saved picture's uri into an ACTION_SEND chooser: it closes notification "id" (0 if the
 * extra is absent), then offers the uri as a PNG stream to whichever app the user picks.
 */
package com.dratevan.quotes.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * Share action of the "Image Saved" notification: offers the picture at the intent's data to other
 * apps and closes notification "id".
 */
public class ShareBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra("id", 0));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, intent.getData());
        // Without this grant the chosen app could not open a content uri it does not own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Started from outside an activity, so the chooser needs a task of its own.
        context.startActivity(Intent.createChooser(shareIntent, "Share...").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
