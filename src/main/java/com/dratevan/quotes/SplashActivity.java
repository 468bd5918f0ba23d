/*
 * Shows a full-screen splash with the app name and subtitle drawn in two asset fonts, slides the
 * subtitle in, and after 5000 ms opens MainActivity with "fromSplashScreen" set to true. The
 * splash then finishes itself so it is left behind, and onDestroy drops the pending start if the
 * screen closes sooner.
 */
package com.dratevan.quotes;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

/**
 * Splash Activity calling the Main.
 */

public class SplashActivity extends AppCompatActivity {

    public TextView appNameView, subtitleView;
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);       //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //enable full screen
        setContentView(R.layout.activity_splash);

        /*
         * Initializations
         */

        appNameView = findViewById(R.id.app_name);
        subtitleView = findViewById(R.id.text_sub);


        //App name and subtitle fonts
        SpannableStringBuilder appNameSpan = new SpannableStringBuilder();
        appNameSpan.append(getString(R.string.app_name));
        // The span runs from 0 to the string's length, so the font covers the whole app name.
        appNameSpan.setSpan(
                new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(),"fonts"+'/'+"OctinSpraypaintARg-Regular.ttf")),
                0,
                getString(R.string.app_name).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder subTitleSpan = new SpannableStringBuilder();
        subTitleSpan.append(getString(R.string.keeping_you_motivated));
        subTitleSpan.setSpan(
                new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(),"fonts"+'/'+"Brusher-Regular.ttf")),
                0,
                getString(R.string.keeping_you_motivated).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        appNameView.setText(appNameSpan, TextView.BufferType.SPANNABLE);
        subtitleView.setText(subTitleSpan, TextView.BufferType.SPANNABLE);


        //Set Animation on subtitle
        subtitleView.startAnimation(AnimationUtils.loadAnimation(com.dratevan.quotes.SplashActivity.this, R.anim.slide_in_up));

        /*
         * Calling the Main activity with a delay of 5 seconds
         */

        handler = new Handler();
        // Runs on the main thread, because the Handler was created without a Looper inside
        // onCreate.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(com.dratevan.quotes.SplashActivity.this, MainActivity.class);
                i.putExtra("fromSplashScreen", true);
                startActivity(i);
                handler.removeCallbacks(this);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // Finishing keeps the splash off the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        };
        handler.postDelayed(runnable, 5000);

    }

    @Override
    public void onDestroy() {
        // Leaving before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
