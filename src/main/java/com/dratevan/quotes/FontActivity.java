/*
 * Shows a two-column grid of fonts read from the asset raw/fonts.txt, one font per line. The
 * constructor creates the list, and onCreate fills it before handing it to FontAdapter, so the
 * adapter starts with every line read. Theme, ads and back navigation follow the reminder screen's
 * pattern: loadTheme runs before the layout is set, and the banner and interstitial are requested
 * only when s.e(this) is false.
 */
package com.dratevan.quotes;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quotes.ui.PaddingItemDecoration;
import app.background.FontAdapter;
import app.data.model.FontItem;

import c.b.k.s;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FontActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public ArrayList<FontItem> quotes;

    /**
     * The list exists before onCreate, which fills it and then hands it to the adapter.
     */
    public FontActivity() {
        quotes = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadTheme();
        setContentView(R.layout.activity_font);

        recyclerView = findViewById(R.id.recycler_view);

        // Declared outside the try so that finally can close it. It stays null if open throws.
        BufferedReader in = null;
        try {
            in = new BufferedReader(
                    new InputStreamReader(
                            getAssets().open("raw" + "/" + "fonts.txt")));
            String line;
            // Each line, including a blank one, becomes one item whose file name is the raw line
            // text.
            while ((line = in.readLine()) != null) {
                FontItem item = new FontItem();
                // Every item gets the same display name, so only fileName tells the items apart.
                item.displayName = "Motivational Quotes";
                item.fileName = line;
                quotes.add(item);
            }
        } catch (IOException e) {
            // Keep the fonts read before the failure
        } finally {
            // Skipped when the asset could not be opened. A failure to close is ignored, so the
            // items already read are still shown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        FontAdapter adapter = new FontAdapter(quotes);
        recyclerView.setHasFixedSize(true);
        // A span count of 2 lays the items out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Spacing between cells comes from the item_offset dimension.
        PaddingItemDecoration paddingDecoration = new PaddingItemDecoration(FontActivity.this, R.dimen.item_offset);
        recyclerView.addItemDecoration(paddingDecoration);

        //AdMob

        adView = (AdView) findViewById(R.id.adView);

        if (!s.e(this)) {

            // The completion callback is empty, so the ad requests below go out without waiting
            // for it.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
            AdRequest adRequest1 = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest1);
            // This check runs right after loadAd. The listener set below also shows the ad from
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

    /**
     * The first matching check wins: forced night, then follow the system, then light mode with
     * dark status bar icons on API 23 and up.
     */
    private void loadTheme() {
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
}
