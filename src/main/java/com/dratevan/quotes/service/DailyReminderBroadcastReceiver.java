/*
 * Reuses the parent's static helpers, but with notification id 1001 rather than the general
 * reminder's 1002, so both notifications can show at the same time.
 */
package com.dratevan.quotes.service;

import android.content.Context;
import android.content.Intent;

import c.b.k.s;

/**
 * Daily alarm set by DailyReminder: posts a quote of the category saved there.
 */
public class DailyReminderBroadcastReceiver extends ReminderBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        showLine(context, 1001, randomLine(context, s.b(context, "category").toLowerCase()));
    }
}
