/*
 * Lets the user pick a background image from a two-column grid of fixed image URLs and pick a text
 * colour from a chip group. Checking a chip passes its tag to s.a under "textColor". On start the
 * chip whose name matches s.textColor is checked again. When s.e(this) is false, a banner and an
 * interstitial ad are loaded; otherwise the banner is hidden. The back icon and the system back
 * both leave with a slide-right animation.
 */
package com.dratevan.quotes;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import c.b.k.s;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.quotes.ui.PaddingItemDecoration;
import app.background.BackgroundAdapter;
import app.gallery.images.SampleImageUrls;

public class BackgroundActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * There is one chip per text colour, each found by id below so the saved colour can be shown
     * as checked.
     */
    public Chip aquaChip, blackChip, blueChip, grayChip, greenChip, maroonChip, silverChip, tealChip, whiteChip, redChip, yellowChip;
    public ChipGroup chipGroup;
    public AdView adView;
    public InterstitialAd interstitialAd;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right animation pair as this screen closes.
        overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Apply the saved theme mode.
        if (s.nightMode(this)) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else if (s.nightModeAuto(this)) {
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        }


        setContentView(R.layout.activity_background);
        recyclerView = findViewById(R.id.recycler_view);
        chipGroup = findViewById(R.id.chip_group_text_color);

        // Checking a chip stores its tag, the colour name the text colour readers switch on.
        chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, int checkedId) {
                // The tag of the checked chip is what gets passed on. A chip's tag has to equal
                // one of the case labels in the switch below for that choice to show as checked
                // next time.
                s.a(BackgroundActivity.this, "textColor", (String) group.findViewById(checkedId).getTag());
            }
        });
        BackgroundAdapter backgroundAdapter =
                new BackgroundAdapter(SampleImageUrls.imageUrls);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(backgroundAdapter);


        PaddingItemDecoration itemDecoration =
                new PaddingItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);
        aquaChip = findViewById(R.id.chip_aqua);
        blackChip = findViewById(R.id.chip_black);

        blueChip = findViewById(R.id.chip_blue);
        grayChip = findViewById(R.id.chip_gray);

        greenChip = findViewById(R.id.chip_green);
        maroonChip = findViewById(R.id.chip_maroon);
        // This chip is the one the "Sliver" case below checks.
        silverChip = findViewById(R.id.chip_sliver);

        tealChip = findViewById(R.id.chip_teal);

        redChip = findViewById(R.id.chip_red);

        yellowChip = findViewById(R.id.chip_yellow);

        whiteChip = findViewById(R.id.chip_white);


        // Check the chip of the saved text color.
        switch (s.textColor(this)) {
            case "Maroon":
                maroonChip.setChecked(true);

                break;
            case "Sliver":
                silverChip.setChecked(true);

                break;
            case "Yellow":
                yellowChip.setChecked(true);

                break;
            case "Red":
                redChip.setChecked(true);

                break;
            case "Aqua":
                aquaChip.setChecked(true);

                break;
            case "Blue":
                blueChip.setChecked(true);

                break;
            case "Gray":
                grayChip.setChecked(true);

                break;
            case "Teal":
                tealChip.setChecked(true);

                break;
            case "Black":
                blackChip.setChecked(true);

                break;
            case "Green":
                greenChip.setChecked(true);

                break;
            case "White":
                whiteChip.setChecked(true);

                break;
            default:
                break;
        }

        adView = findViewById(R.id.adView);
        // When s.e(this) is true, no ad is requested, the banner is hidden and interstitialAd
        // stays null.
        if (!s.e(this)) {

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });



            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Create the interstitial.
            interstitialAd = new InterstitialAd(this);
            // The unit id comes from the interstitial_id string resource.
            interstitialAd.setAdUnitId(getString(R.string.interstitial_id));

            // Create ad request.
            AdRequest adRequest1 = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            interstitialAd.loadAd(adRequest1);
            // This is checked right after the load request. onAdLoaded() below also calls show(),
            // so either path can show it.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
            // The listener is attached only after loadAd. Whenever a load finishes, onAdLoaded
            // shows the ad at once.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdOpened() {

                }

            });
        } else {
            adView.setVisibility(View.GONE);
        }
        ImageView backIcon = findViewById(R.id.icon_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }



    @Override
    public void onDestroy() {
        // Only the default teardown runs here.
        super.onDestroy();
    }
}
