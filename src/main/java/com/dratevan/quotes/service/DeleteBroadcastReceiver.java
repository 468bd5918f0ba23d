/*
 * Closes the notification first and then deletes through the content resolver, so the notification
 * goes even if the delete throws; a missing "id" extra cancels id 0.
 */
package com.dratevan.quotes.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

/**
 * Delete action of the "Image Saved" notification: removes the picture at the intent's data (a
 * FileProvider or MediaStore uri) and closes notification "id".
 */
public class DeleteBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat.from(context).cancel(intent.getIntExtra("id", 0));
        context.getContentResolver().delete(intent.getData(), null, null);
    }
}
