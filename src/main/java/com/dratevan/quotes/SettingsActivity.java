/*
 * Runs the settings screen for night mode, automatic night mode, the background switch, reminder
 * interval, reminder time, text size and ads. onCreate picks a night mode before inflating the
 * layout, fills the controls from stored values and attaches listeners, most of which write each
 * change straight to the SharedPreferences file "Cache" through s.s and s.t. Changes to nightMode
 * or nightModeAuto then arrive at onSharedPreferenceChanged, which resets the app-wide night mode.
 * The reminder time travels as an "hh:mm:AM" or "hh:mm:PM" string: onTimeSet saves it,
 * loadReminderTime rebuilds the display and picker from it, and scheduleReminder turns it into a
 * daily alarm.
 */
package com.dratevan.quotes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import c.b.k.s;

import com.dratevan.quotes.service.ReminderBroadcastReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.warkiz.widget.IndicatorSeekBar;

import d.e.a.f_2;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.Calendar;

/**
 * In this page following is performed :
 * 1. Set Reminder
 * 2. Enable / Disable Auto Background Change
 * 3. Enable / Disable AppTheme
 */


public class SettingsActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, TimePickerDialog.OnTimeSetListener {

    public TextView hourText, minutesText, amPmText;
    public SwitchMaterial nightModeSwitch, automaticDarkModeSwitch, backgroundSwitch;
    public LinearLayout reminderTimeLayout,linearLayout;
    /**
     * Replaced by each loadReminderTime call, so the picker opens at the last saved time.
     */
    public TimePickerDialog timePickerDialog;
    public Spinner intervalSpinner;
    public AdView adView;
    public IndicatorSeekBar indicatorSeekBar;
    /**
     * Only created when s.e(this) is false; otherwise it stays null.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Runs after super so that the closing screen slides out with push_right.
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Decided before setContentView so the layout inflates with the chosen mode: 2 forces
        // dark, -1 follows the system, 1 forces light. When both flags are true, nightMode wins
        // here.
        if (s.nightMode(this)) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else if (s.nightModeAuto(this)) {
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);

            // Only in the light branch, so the status bar gets dark icons on a light background;
            // the flag needs API 23.
            if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M)
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_settings);
        // onDestroy unregisters this listener from s.s.
        s.s.registerOnSharedPreferenceChangeListener(this);


        /*
        Initializations
         */
        automaticDarkModeSwitch = findViewById(R.id.switch_automatic_dark_mode);
        nightModeSwitch = findViewById(R.id.switch_mode_dark_mode);
        backgroundSwitch = findViewById(R.id.switch_background);
        reminderTimeLayout = findViewById(R.id.layout_reminder_time);
        hourText = findViewById(R.id.text_view_hour);
        minutesText = findViewById(R.id.text_view_minutes);
        amPmText = findViewById(R.id.text_view_pm_am);
        intervalSpinner = findViewById(R.id.spinner_interval);
        linearLayout = findViewById(R.id.layout_linear);
        adView = findViewById(R.id.adView);
        indicatorSeekBar = findViewById(R.id.indicator_seek_bar);

        // Getting interval selected by the  user

        String userSelectedInterval = s.reminderInterval(this);
        // The stored interval starts with the spinner position as two digits, e.g. "03 <item
        // text>" parses to position 3.
        intervalSpinner.setSelection(Integer.parseInt(userSelectedInterval.substring(0, 2)));
        indicatorSeekBar.setProgress(s.textSize(this));

        intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String userSelection = String.valueOf(i);

                // Zero padding keeps the prefix exactly two characters for the substring(0, 2) in
                // onCreate: position 7 becomes "07", while 12 stays "12".
                if (i <= 9) {
                    userSelection = "0" + i;
                }

                userSelection = userSelection + " " + intervalSpinner.getSelectedItem();

                // s.s and s.t are reassigned before every write, so each write uses the "Cache"
                // file.
                s.s = getSharedPreferences("Cache",MODE_PRIVATE) ;
                s.t = s.s.edit() ;
                s.t.putString("selRemInterval", userSelection);
                s.t.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        /*
        All Settings from the saved Settings
         */

        if (s.nightMode(this)) {
            //Set Night Mode Check true
            nightModeSwitch.setChecked(true);
        }

        if (s.nightModeAuto(this)) {
            // Set Auto Night Mode Check true
            automaticDarkModeSwitch.setChecked(true);
        }

        if (s.colorBackground(this)) {
            backgroundSwitch.setChecked(true);
        }

        // A missing background file in the cache directory forces the switch on, whatever
        // s.colorBackground returned.
        if (!new File(getCacheDir(), s.background(this)).exists()) {
            backgroundSwitch.setChecked(true);
        }

        nightModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                s.s = getSharedPreferences("Cache", MODE_PRIVATE);
                s.t = s.s.edit();
                s.t.putBoolean("nightMode", isChecked);
                s.t.apply();
            }
        });

        automaticDarkModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                s.s = getSharedPreferences("Cache", MODE_PRIVATE);
                s.t = s.s.edit();
                s.t.putBoolean("nightModeAuto", isChecked);
                s.t.apply();
            }
        });

        backgroundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                s.setColorBackground(SettingsActivity.this, b);
                // Switching off is undone while that file is missing. setChecked(true) calls this
                // listener again with b true, which stores true.
                if (!new File(getCacheDir(), s.background(SettingsActivity.this)).exists()) {
                    backgroundSwitch.setChecked(true);
                }
            }
        });

        // Must run before any click, because the click listener uses timePickerDialog.
        loadReminderTime();

        reminderTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the dialog from the saved time before showing it.
                refreshTimeDisplay(com.dratevan.quotes.SettingsActivity.this);

                boolean isDark = false;

                try {
                    int currentNightMode = getResources().getConfiguration().uiMode
                            & Configuration.UI_MODE_NIGHT_MASK;
                    // Any other value, such as an undefined night mode, leaves isDark false.
                    switch (currentNightMode) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            // Night mode is not active, we're using the light theme
                            isDark = false;
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            // Night mode is active, we're using dark theme
                            isDark = true;
                            break;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                timePickerDialog.setThemeDark(isDark);
                timePickerDialog.show(getSupportFragmentManager(), "TimePickerDialog");
            }
        });

        /*
        Show auto dark mode option for android 9+
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ((RelativeLayout) findViewById(R.id.relative_layout_darkMode)).setVisibility(View.VISIBLE);
            findViewById(R.id.view_dark_mode).setVisibility(View.VISIBLE);
        }

        /*
         * Ads
         */
        if (!s.e(this)) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            //Load AdView
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            //Initialize InterstitialAd
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            // Only onAdLoaded adds behaviour: it shows the interstitial once loading finishes. The
            // other callbacks just defer to the base class.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });

        } else {
            adView.setVisibility(View.GONE);
        }

        indicatorSeekBar.setOnSeekChangeListener(new f_2() {
            @Override
            public void a(IndicatorSeekBar seekBar) {
                // Saves the bar position as "textSize", which onCreate restores through
                // s.textSize.
                s.edit(SettingsActivity.this).putInt("textSize", seekBar.getProgress()).apply();
            }
        });

        ((ImageView) findViewById(R.id.icon_back)).setOnClickListener(view -> onBackPressed());
    }

    /**
     * Static entry point that reloads the time text and rebuilds the picker for the given
     * activity.
     */
    public static void refreshTimeDisplay(com.dratevan.quotes.SettingsActivity settingsActivity) {
        settingsActivity.loadReminderTime();
    }

    @Override
    public void onTimeSet(TimePickerDialog  view, int hour, int minute, int second) {

        try {
            // Example: hour 14 and minute 5 display "02", "05" and "PM" and are stored as
            // "02:05:PM". Hour 0 is stored as "00:..:AM", and hour 12 as "12:..:PM".
            hourText.setText(formatHour(hour));
            minutesText.setText(formatMinute(minute));
            amPmText.setText(hour >= 12 ? "PM" : "AM");

            String startTime = formatHour(hour) + ":" + formatMinute(minute) + ":" + (hour < 12 ? "AM" : "PM");
            s.s = getSharedPreferences("Cache",MODE_PRIVATE) ;
            s.t = s.s.edit() ;
            s.t.putString("selRemTime", startTime);
            s.t.apply();

            // Scheduling re-reads the string that was just saved, not these arguments.
            scheduleReminder();
        }
        catch (Exception exception) {
            // A failure is only logged, so the text views may already show a time that was not
            // saved or scheduled.
            exception.printStackTrace();
        }
    }

    public final void loadReminderTime() {
        // Getting time selected by the  user

        String userSelectedTime = s.reminderTime(this);
        // Reverses onTimeSet's format: from "02:05:PM", "02" becomes 14 because it is PM and below
        // 12. "12:30:PM" stays 12 and "00:15:AM" stays 0, giving the 24-hour value the picker
        // expects.
        int timeInt = Integer.parseInt(userSelectedTime.substring(0, 2));

        if (userSelectedTime.substring(6).equals("PM") && timeInt < 12)
        {
            timeInt += 12;
        }

        hourText.setText(userSelectedTime.substring(0, 2));
        minutesText.setText(userSelectedTime.substring(3, 5));
        amPmText.setText(userSelectedTime.substring(6));

        // The final false asks for the 12-hour picker layout.
        timePickerDialog = TimePickerDialog.newInstance(
                this,
                timeInt,
                Integer.parseInt(userSelectedTime.substring(3, 5)),
                false
        );

        timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_2);
    }

    /**
     * Maps 13..23 to 1..11 and leaves 0..12 unchanged, so midnight stays 0 and noon stays 12.
     */
    public final int to12Hour(int hour) {
        if(hour > 12) {
            return hour - 12;
        }
        return hour;
    }

    public final String formatHour(int hour) {

        // Pads single digits so the hour is always two characters, matching substring(0, 2) in
        // loadReminderTime and scheduleReminder.
        if (to12Hour(hour) < 10) {
            return "0" + to12Hour(hour);
        }
        return String.valueOf(to12Hour(hour));
    }

    public final String formatMinute(int minutes) {
        // Pads to two characters for substring(3, 5); e.g. 5 becomes "05".
        if(minutes < 10)
            return "0" + minutes;

        return  String.valueOf(minutes);
    }

    public final void scheduleReminder() {
        int hourSelected;

        String userSelectedTime = s.reminderTime(this);
        int timeInt = Integer.parseInt(userSelectedTime.substring(0, 2));

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Same PM conversion as loadReminderTime; "07:45:PM" gives hour 19.
        if (userSelectedTime.substring(6)
                .equals("PM") && timeInt < 12)
            hourSelected = timeInt + 12;
        else
            hourSelected = timeInt;

        calendar.set(Calendar.HOUR_OF_DAY, hourSelected);
        calendar.set(Calendar.MINUTE, Integer.parseInt(userSelectedTime.substring(3, 5)));
        if (calendar.getTimeInMillis() < System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        Intent alarmIntent = new Intent(this, ReminderBroadcastReceiver.class);
        // The request code and intent are the same on each call, so getBroadcast returns a
        // matching PendingIntent and setRepeating replaces the earlier alarm instead of adding
        // another.
        int ALARM_REQ_CODE = 1002;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, ALARM_REQ_CODE, alarmIntent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Repeats every day, starting from the next chosen hour and minute: today, or tomorrow
        // when today's is already past.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        Toast.makeText(this, "Reminder Set",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // The key that just changed decides the mode. Example: with both flags true, turning auto
        // off gives mode 2 because nightMode is still true; turning nightMode off instead gives -1
        // because auto is on.
        if (key.equals("nightModeAuto")) {
            if (s.nightModeAuto(this)) {
                AppCompatDelegate.setDefaultNightMode(-1);
            }else
            {
                AppCompatDelegate.setDefaultNightMode(s.nightMode(this) ? 2 : 1);
            }
        }

        if (key.equals("nightMode"))
        {
            if (s.nightMode(this)) {
                AppCompatDelegate.setDefaultNightMode(2);
            }else
            {
                AppCompatDelegate.setDefaultNightMode(s.nightModeAuto(this) ? -1 : 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the activity stops receiving preference
        // callbacks once destroyed.
        s.s.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }
}
