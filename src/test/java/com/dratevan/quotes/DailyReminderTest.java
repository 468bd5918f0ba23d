/*
 * Robolectric tests for the DailyReminder screen. save picks both times through the screen's own
 * onTimeSet, sets the spinners and taps save, and each test then checks preferences, the scheduled
 * alarm, toasts, snackbars or the bell dialog. JUnit creates a new instance per test, so the field
 * initializer gives each test a fresh screen.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dratevan.quotes.service.DailyReminderBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The daily reminder and its rules: equal start and end times, and too short a window, are refused. */
@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {
    /**
     * Built when JUnit creates the test instance, so it exists before any test method runs.
     */
    DailyReminder screen = Robolectric.buildActivity(DailyReminder.class).setup().get();

    /** Picks both times as the pickers would, the count and the category, then taps save. */
    void save(int startHour, int startMinute, int endHour, int endMinute, int times, int category) {
        // Tapping a layout first tells the screen which picker is being set; onTimeSet is then
        // called directly, as the dialog would on confirm.
        screen.startLayout.performClick();
        screen.onTimeSet(screen.startTimePicker, startHour, startMinute, 0);
        screen.endLayout.performClick();
        screen.onTimeSet(screen.endTimePicker, endHour, endMinute, 0);
        // Spinner positions, not values: count position 1 stores "2" and category position 3
        // stores "love", as the first test shows.
        screen.howManyTimesSpinner.setSelection(times);
        screen.quoteTypeSpinner.setSelection(category);
        // Idling lets the spinners deliver their selection callbacks before save reads them.
        shadowOf(Looper.getMainLooper()).idle();
        screen.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    ShadowAlarmManager alarms() {
        // Robolectric's shadow records alarms instead of scheduling them, so they can be
        // inspected.
        return shadowOf(screen.getSystemService(AlarmManager.class));
    }

    Dialog bell() {
        // The bell icon opens the dialog summarising the saved reminder.
        screen.activeNotificationIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void saveStoresTheReminderSetsADailyAlarmAndTheBellShowsIt() {
        save(21, 0, 22, 30, 1, 3); // 2x, love
        assertEquals("Reminder Set", ShadowToast.getTextOfLatestToast());
        assertEquals("2", MainActivityTest.cache().getString("Times", null));
        assertEquals("21", MainActivityTest.cache().getString("startHour", null));
        assertEquals("0", MainActivityTest.cache().getString("startMinute", null));
        assertEquals("22", MainActivityTest.cache().getString("endHour", null));
        assertEquals("30", MainActivityTest.cache().getString("endMinute", null));
        assertEquals("love", MainActivityTest.cache().getString("category", null));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(DailyReminderBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The first alarm is set for the start time, 21:00.
        MainActivityTest.assertAlarmAt(alarm, 21, 0);

        Dialog sheet = bell();
        assertEquals("2", text(sheet, R.id.text_view_how_many_times));
        // The dialog shows 12-hour times: 21:00 becomes "09:00 PM" and 22:30 becomes "10:30 PM".
        assertEquals("09:00 PM", text(sheet, R.id.text_view_start_time));
        assertEquals("10:30 PM", text(sheet, R.id.text_view_end_time));
        assertEquals("love", text(sheet, R.id.text_view_category_name));
    }

    @Test
    public void bellWithoutAReminderSaysSo() {
        // With nothing saved, the dialog shows its no-reminder text.
        assertEquals(View.VISIBLE, bell().findViewById(R.id.text_view_no_reminder).getVisibility());
    }

    @Test
    public void equalStartAndEndTimesAreRefused() {
        // Start and end are both 9:15.
        save(9, 15, 9, 15, 0, 0);
        TextView snackbar = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Start Time and End time can not be the same", snackbar.getText().toString());
        // A refused save schedules nothing and writes no startHour.
        assertNull(alarms().getNextScheduledAlarm());
        assertTrue(MainActivityTest.cache().getString("startHour", "").isEmpty());
    }

    @Test
    public void tooShortAWindowForTheCountIsRefused() {
        // 20 minutes for 2 reminders, within an hour and past midnight.
        for (int[] window : new int[][]{{9, 50, 10, 10}, {23, 50, 0, 10}}) {
            // Each window gets its own screen, so the second case does not reuse the first one's
            // state.
            screen = Robolectric.buildActivity(DailyReminder.class).setup().get();
            // Count position 1 means two reminders; 9:50 to 10:10 and 23:50 to 00:10 both span 20
            // minutes, too short for two at 15 minutes each.
            save(window[0], window[1], window[2], window[3], 1, 0);
            // Only the start of the toast text is compared.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Minimum interval for a reminder is 15 minutes"));
            assertNull(alarms().getNextScheduledAlarm());
            assertTrue(MainActivityTest.cache().getString("startHour", "").isEmpty());
        }
    }
}
