/*
 * Checks SettingsActivity one setting at a time. Each change is driven through the screen's own
 * callbacks or widgets, then checked in the Cache preferences and in its side effect (the alarm,
 * the night mode). Finally a freshly opened screen must show the stored value again, which works
 * because both screens in a test share the same preferences. Looper idling is needed wherever the
 * screen or a widget posts its work to the main thread.
 */
package com.dratevan.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import com.dratevan.quotes.service.ReminderBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

/** The settings are stored, applied and restored on open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Runs both before and after each test, so neither open screens nor a night mode set here
     * reach the next test.
     */
    @Before
    @After
    public void reset() throws Exception {
        ThemeTest.forgetOpenScreens();
    }

    SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void reminderTimeIsStoredRescheduledAndRestored() {
        SettingsActivity settings = open();
        // 21:05 in 24-hour form is stored as "09:05:PM": hour and minutes padded to two digits,
        // then AM or PM.
        settings.onTimeSet(settings.timePickerDialog, 21, 5, 0);
        assertEquals("09:05:PM", MainActivityTest.cache().getString("selRemTime", null));
        assertEquals("Reminder Set", ShadowToast.getTextOfLatestToast());

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(settings.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The reminder repeats once a day and fires ReminderBroadcastReceiver.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(ReminderBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        MainActivityTest.assertAlarmAt(alarm, 21, 5);

        settings = open();
        assertEquals("09", settings.hourText.getText().toString());
        assertEquals("05", settings.minutesText.getText().toString());
        assertEquals("PM", settings.amPmText.getText().toString());
    }

    @Test
    public void noonReminderFiresAtNoonAndReopensAtTwelve() {
        SettingsActivity settings = open();
        // 12:30 is the noon edge case: 12 stays 12 and counts as PM, so the alarm must be at 12:30
        // and not 00:30, and the reopened picker must show 12.
        settings.onTimeSet(settings.timePickerDialog, 12, 30, 0);
        MainActivityTest.assertAlarmAt(shadowOf(settings.getSystemService(AlarmManager.class)).getNextScheduledAlarm(), 12, 30);

        settings = open();
        settings.reminderTimeLayout.performClick();
        // The click shows the time picker through the main looper; idling lets it open before its
        // hour is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, settings.timePickerDialog.getSelectedTime().getHour());
    }

    @Test
    public void reminderTimeAlreadyPastTodayFirstGoesOffTomorrow() {
        SettingsActivity settings = open();
        Calendar past = MainActivityTest.anHourAgo();
        // A time an hour ago has already passed today, so the first alarm must fall on the next
        // day.
        settings.onTimeSet(settings.timePickerDialog, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), 0);
        MainActivityTest.assertNextAlarmAt(shadowOf(settings.getSystemService(AlarmManager.class)).getNextScheduledAlarm(), past);
    }

    @Test
    public void darkModeSwitchesAreStoredAppliedAndRestored() {
        // A changed mode recreates the screen; the controller holds the new one.
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        screen.get().nightModeSwitch.performClick();
        // Lets the mode change and the recreation it asks for run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivityTest.cache().getBoolean("nightMode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        screen.get().automaticDarkModeSwitch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivityTest.cache().getBoolean("nightModeAuto", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // Both switches read back as on after the second recreation, so turning on automatic mode
        // leaves nightMode stored as true.
        assertTrue(screen.get().nightModeSwitch.isChecked());
        assertTrue(screen.get().automaticDarkModeSwitch.isChecked());
    }

    @Test
    public void backgroundIntervalAndTextSizeAreStoredAndRestored() throws Exception {
        SettingsActivity settings = open();
        // A picture downloaded earlier from the backgrounds screen.
        new File(settings.getCacheDir(), "picture.jpg").createNewFile();
        MainActivityTest.cache().edit().putString("background", "picture.jpg").apply();
        // Turning the switch off stores colorBackground false.
        settings.backgroundSwitch.performClick();
        settings.intervalSpinner.setSelection(3);
        // Spinner selections are delivered through the main looper, so the looper is idled before
        // the stored interval is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // setProgress reaches the settings listener because IndicatorSeekBar reports every
        // progress change, not only those from the user.
        settings.indicatorSeekBar.setProgress(30);
        assertFalse(MainActivityTest.cache().getBoolean("colorBackground", true));
        // Position 3 is stored as "03 Every week".
        assertEquals("03 Every week", MainActivityTest.cache().getString("selRemInterval", null));
        assertEquals(30, MainActivityTest.cache().getInt("textSize", 0));

        settings = open();
        assertFalse(settings.backgroundSwitch.isChecked());
        assertEquals(3, settings.intervalSpinner.getSelectedItemPosition());
        assertEquals(30, settings.indicatorSeekBar.getProgress());
    }
}
