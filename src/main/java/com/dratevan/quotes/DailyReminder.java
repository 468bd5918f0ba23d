/*
 * Lets the user pick a start and end time, a count and a quote category for a daily reminder, then
 * checks the window and schedules a repeating alarm. onCreate fills both time rows from the
 * current clock and builds the two time picker dialogs. onClick opens a picker, shows the
 * active-reminder sheet, or saves. onTimeSet writes the picked time into the labels and into the
 * startHour/startMinute and endHour/endMinute fields, which the save branch reads. The format
 * helpers turn 24-hour values into the two-digit 12-hour text shown on screen, and ads load only
 * when s.e(this) is false.
 */
package com.dratevan.quotes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import c.b.k.s;

import com.dratevan.quotes.service.DailyReminderBroadcastReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Objects;

/**
 * Acts as its own listener for both time pickers and for the four click targets registered in
 * onCreate.
 */
public class DailyReminder extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    public LinearLayout startLayout, endLayout;
    public Spinner howManyTimesSpinner, quoteTypeSpinner;
    public TextView startHourView, startMinuteView, startTimeView;
    public TextView endHourView, endMinuteView, endTimeView;
    /**
     * Times are kept in 24-hour form, hour 0 to 23 and minute 0 to 59. onTimeSet keeps them in
     * step with the labels, and the save branch reads only these fields, never the label text.
     */
    public int startHour, startMinute;
    public int endHour, endMinute;
    public ImageView activeNotificationIcon;
    public Button saveButton;
    /**
     * Both dialogs are created once in onCreate and shown again by onClick. The tags passed to
     * show are what onTimeSet switches on.
     */
    public TimePickerDialog startTimePicker, endTimePicker;
    public Calendar calendar;
    public AdView adView;
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        // Lets the dispatcher run the default back handling, then swaps in the push-right
        // animations for leaving this screen.
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the night mode is chosen before the layout is inflated.
        loadTheme();
        setContentView(R.layout.activity_daily_reminder);
        startLayout = findViewById(R.id.layout_start_at);
        endLayout = findViewById(R.id.layout_end_at);
        howManyTimesSpinner = findViewById(R.id.how_many_time_spinner);
        quoteTypeSpinner = findViewById(R.id.quote_type_spinner);
        startHourView = findViewById(R.id.text_view_start_hour);
        startMinuteView = findViewById(R.id.text_view_start_minutes);
        startTimeView = findViewById(R.id.text_view_start_time);
        endHourView = findViewById(R.id.text_view_end_hour);
        endMinuteView = findViewById(R.id.text_view_end_minutes);
        endTimeView = findViewById(R.id.text_view_end_time);
        activeNotificationIcon = findViewById(R.id.image_view_active_notification);
        saveButton = findViewById(R.id.btn_save_reminder);

        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        activeNotificationIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        startHourView.setText(formatHour(hour));
        startMinuteView.setText(formatMinute(calendar.get(Calendar.MINUTE)));
        startTimeView.setText(getAmPm(hour));
        // At minute 59 the end time shows the next hour at "00". Otherwise the end time starts
        // equal to the start time. From here on hour is the end hour.
        if (calendar.get(Calendar.MINUTE) == 59) {
            // At 23:59 hour becomes 0, so the end row reads 12:00 AM.
            hour = (hour + 1) % 24;
            endHourView.setText(formatHour(hour));
            endMinuteView.setText("00");
        } else {
            endHourView.setText(formatHour(hour));
            endMinuteView.setText(
                    formatMinute(calendar.get(Calendar.MINUTE)));
        }
        endTimeView.setText(getAmPm(hour));

        // Read again from the calendar because hour may already hold the advanced end hour.
        startHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Parsed back from the padded label, so "07" gives 7.
        startMinute = Integer.valueOf(startMinuteView.getText().toString());
        // The false argument asks for the 12-hour picker, matching the AM/PM labels.
        startTimePicker =
                TimePickerDialog.newInstance(DailyReminder.this, startHour, startMinute, false);
        startTimePicker.setVersion(TimePickerDialog.Version.VERSION_2);

        endHour = hour;
        // endMinute comes from the displayed end minute, so it is 0 after the minute-59 rollover,
        // as endHour is the next hour.
        endMinute = Integer.valueOf(endMinuteView.getText().toString());
        endTimePicker = TimePickerDialog.newInstance(DailyReminder.this, endHour, endMinute, false);
        endTimePicker.setVersion(TimePickerDialog.Version.VERSION_2);

        //AdMob

        adView = (AdView) findViewById(R.id.adView);

        // The banner and the interstitial are requested only when s.e(this) returns false.
        // Otherwise the banner view is removed from the layout.
        if (!s.e(this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest1);
            // This check runs right after loadAd. The listener set below also calls show from
            // onAdLoaded once loading finishes.
            if (interstitialAd.isLoaded())
                interstitialAd.show();
            else
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClicked() {

                }

            });
        } else
            adView.setVisibility(View.GONE);

        //Back
        findViewById(R.id.icon_back).setOnClickListener(v -> onBackPressed());
    }

    private void loadTheme() {
        // The first matching check wins: forced night, then follow the system, then light mode.
        // Light mode also asks for dark status bar icons, a flag that exists only from API 23.
        if (s.nightMode(this))
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else if (s.nightModeAuto(this))
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_start_at:
                // The dialog theme follows the current configuration each time it opens.
                startTimePicker.setThemeDark(isDarkMode());
                startTimePicker.show(getSupportFragmentManager(), "TimePickerDialogStartAt");
                break;
            case R.id.layout_end_at:
                endTimePicker.setThemeDark(isDarkMode());
                endTimePicker.show(getSupportFragmentManager(), "TimePickerDialogEndAt");
                break;
            case R.id.image_view_active_notification:
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(DailyReminder.this, R.style.AppBottomSheetDialogTheme);

                View bottomSheet = getLayoutInflater().inflate(R.layout.bottom_sheet_active_reminders, null);
                bottomSheetDialog.setContentView(bottomSheet);

                // An empty stored start hour means nothing has been saved, so the sheet hides the
                // reminder block and shows the no-reminder text. Otherwise each value is read with
                // the same keys the save branch passes to s.a and is formatted like the main
                // screen.
                if (!s.b(this, "startHour").isEmpty()) {
                    ((TextView) bottomSheet.findViewById(R.id.text_view_how_many_times))
                            .setText(s.b(this, "Times"));

                    String startTime = formatHour(Integer.parseInt(s.b(this, "startHour"))) +
                            ":" + formatMinute(Integer.parseInt(s.b(this, "startMinute"))) +
                            " " + getAmPm(Integer.parseInt(s.b(this, "startHour")));
                    ((TextView) bottomSheet.findViewById(R.id.text_view_start_time)).setText(startTime);

                    String endTime = formatHour(Integer.parseInt(s.b(this, "endHour"))) +
                            ":" + formatMinute(Integer.parseInt(s.b(this, "endMinute"))) +
                            " " + getAmPm(Integer.parseInt(s.b(this, "endHour")));
                    ((TextView) bottomSheet.findViewById(R.id.text_view_end_time)).setText(endTime);
                    ((TextView) bottomSheet.findViewById(R.id.text_view_category_name)).setText(s.b(this, "category"));
                } else {
                    bottomSheet.findViewById(R.id.layout_active_reminder).setVisibility(View.INVISIBLE);
                    bottomSheet.findViewById(R.id.text_view_no_reminder).setVisibility(View.VISIBLE);
                }

                bottomSheetDialog.show();

                // requireNonNull throws if the shown dialog has no window.
                Objects.requireNonNull(bottomSheetDialog.getWindow()).setStatusBarColor(android.graphics.Color.TRANSPARENT);
                bottomSheetDialog.getWindow().setNavigationBarColor(android.graphics.Color.WHITE);
                break;
            case R.id.btn_save_reminder:
                // Spinner text such as "3x" loses the x and parses to 3.
                int times = Integer.valueOf(howManyTimesSpinner.getSelectedItem().toString().replace("x", ""));
                // True when the two times differ. Equal start and end stop the save with a
                // snackbar.
                boolean startAndEndTimeBothSameError = endHour != startHour || endMinute != startMinute;

                if (!startAndEndTimeBothSameError) {
                    Snackbar.make(view, "Start Time and End time can not be the same", Snackbar.LENGTH_LONG).show();
                    return;
                }

                // Hour gap in minutes plus the signed minute gap, past midnight when the end is
                // earlier. Examples: 9:50 to 10:10 gives 60 + (10 - 50) = 20; 23:50 to 0:10 gives 20.
                int difference = (endHour - startHour) * 60;
                int minuteDifference = endMinute - startMinute;
                // floorMod keeps the sum within 0 to 1439, so a window that crosses midnight wraps
                // forward. For example, 10:00 to 9:00 gives -60, which becomes 1380.
                int totalMinutesDifference = Math.floorMod(difference + minuteDifference, 24 * 60);
                String invalidAnswer = "";

                // Each count needs 15 minutes per reminder inside the window, so a count of 3
                // needs 45. A window from 9:00 to 9:40 gives 40 and is rejected. Counts outside 1
                // to 10 skip the check.
                switch (times) {
                    case 1:
                        if (totalMinutesDifference < 15)
                            invalidAnswer = "invalid";
                        break;
                    case 2:
                        if (totalMinutesDifference < 30)
                            invalidAnswer = "invalid";
                        break;
                    case 3:
                        if (totalMinutesDifference < 45)
                            invalidAnswer = "invalid";
                        break;
                    case 4:
                        if (totalMinutesDifference < 60)
                            invalidAnswer = "invalid";
                        break;
                    case 5:
                        if (totalMinutesDifference < 75)
                            invalidAnswer = "invalid";
                        break;
                    case 6:
                        if (totalMinutesDifference < 90)
                            invalidAnswer = "invalid";
                        break;
                    case 7:
                        if (totalMinutesDifference < 105)
                            invalidAnswer = "invalid";
                        break;
                    case 8:
                        if (totalMinutesDifference < 120)
                            invalidAnswer = "invalid";
                        break;
                    case 9:
                        if (totalMinutesDifference < 135)
                            invalidAnswer = "invalid";
                        break;
                    case 10:
                        if (totalMinutesDifference < 150)
                            invalidAnswer = "invalid";
                        break;
                }

                // A non-empty marker means the window was too short for the chosen count.
                if (!invalidAnswer.isEmpty()) {
                    Toast.makeText(getApplicationContext(),
                            "Minimum interval for a reminder is 15 minutes, " +
                                    "check number of times for reminder and set accordingly",
                            Toast.LENGTH_LONG).show();
                    return;
                }

                // The first trigger is the next start hour and minute, with seconds kept from
                // now: today, or tomorrow when today's is already past.
                Calendar reminderCalendar = Calendar.getInstance();
                reminderCalendar.setTimeInMillis(System.currentTimeMillis());
                reminderCalendar.set(Calendar.HOUR_OF_DAY, startHour);
                reminderCalendar.set(Calendar.MINUTE, startMinute);
                // Saving at 18:30 with a 9:00 start moves the first alarm to 9:00 tomorrow.
                if (reminderCalendar.getTimeInMillis() < System.currentTimeMillis())
                    reminderCalendar.add(Calendar.DAY_OF_MONTH, 1);

                Intent alarmIntent = new Intent(this, DailyReminderBroadcastReceiver.class);

                // These keys are the ones the active-reminder sheet reads back through s.b. Only
                // the start time feeds the alarm below.
                s.a(this,"Times", String.valueOf(times));
                s.a(this,"startHour", String.valueOf(startHour));
                s.a(this,"startMinute", String.valueOf(startMinute));
                s.a(this,"endHour", String.valueOf(endHour));
                s.a(this,"endMinute", String.valueOf(endMinute));
                s.a(this,"category",
                        quoteTypeSpinner.getSelectedItem().toString());

                // A fixed request code and an equal intent make getBroadcast return a matching
                // PendingIntent on every save. As a result, setRepeating replaces the earlier
                // alarm instead of adding another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        this,
                        1001,
                        alarmIntent,
                        0);

                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                // RTC_WAKEUP fires at wall-clock time and wakes the device. The alarm then repeats
                // every INTERVAL_DAY from the first trigger.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        reminderCalendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY,
                        pendingIntent);

                Toast.makeText(this, "Reminder Set", Toast.LENGTH_SHORT).show();

                // Cancels the scheduled job with ID 1 after the alarm is set.
                JobScheduler jobScheduler = (JobScheduler) getApplicationContext().getSystemService("jobscheduler");
                jobScheduler.cancel(1);

                break;
        }
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The tag is the one given to show in onClick, so it tells which picker answered. Seconds
        // are ignored.
        switch (view.getTag()) {
            case "TimePickerDialogStartAt":
                startHourView.setText(formatHour(hourOfDay));
                startMinuteView.setText(formatMinute(minute));
                startTimeView.setText(getAmPm(hourOfDay));
                startHour = hourOfDay;
                startMinute = minute;
                break;
            case "TimePickerDialogEndAt":
                endHourView.setText(formatHour(hourOfDay));
                endMinuteView.setText(formatMinute(minute));
                endTimeView.setText(getAmPm(hourOfDay));
                endHour = hourOfDay;
                endMinute = minute;
                break;
        }
    }

    public final int toTwelveHour(int hour) {
        // 13 gives 1 and 23 gives 11. Hour 0 gives 12, and 12 is returned unchanged.
        return hour > 12 ? hour - 12 : hour == 0 ? 12 : hour;
    }

    /**
     * Hours 0 to 11 are AM and 12 to 23 are PM.
     */
    public final String getAmPm(int hour) {
        return hour >= 12 ? "PM" : "AM";
    }

    /**
     * Pads to two digits: 0 gives "12", 9 gives "09", 13 gives "01".
     */
    public final String formatHour(int hour) {
        return String.valueOf(
                toTwelveHour(hour) < 10 ?
                        new StringBuilder().append("0").append(toTwelveHour(hour)) :
                        toTwelveHour(hour)
        );
    }

    /**
     * Pads to two digits: 5 gives "05", and 30 stays "30".
     */
    public final String formatMinute(int minute) {
        return String.valueOf(
                minute < 10 ?
                        "0" + minute : minute
        );
    }

    /**
     * Reads the night bits of the current resource configuration. Any exception leaves the result
     * false.
     */
    public final boolean isDarkMode() {
        boolean isDarkMode = false;
        try {
            isDarkMode = (getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) ==
                    Configuration.UI_MODE_NIGHT_YES;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDarkMode;
    }

}
