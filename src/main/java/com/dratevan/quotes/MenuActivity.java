/*
 * Builds the menu screen. onCreate sets a night mode before inflating the layout, so the views are
 * created under the chosen mode. It then routes every menu row and the premium button to the
 * single onClick handler. Depending on s.e, it either hides the purchase entries or loads a banner
 * and an interstitial ad. onClick dispatches on the clicked view's id to start other screens or to
 * send email, store or share intents, and it logs an analytics event for the two purchase entries.
 * Cases that break reach a slide transition after the switch, while cases that return skip it.
 */
package com.dratevan.quotes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import c.b.k.s;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;


/**
 * The activity is its own click listener, so the one onClick method serves all thirteen views
 * registered in onCreate, while the back icon uses a separate lambda.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each of these views is looked up once in onCreate, and its id appears as a case in onClick,
     * which is how a click on it is routed.
     */
    public RelativeLayout categoriesLayout, remindersLayout, favouritesLayout, searchByAuthorLayout,
            fontsLayout, backgroundsLayout, settingsLayout, rateLayout, shareLayout, policyLayout,
            removeAdsLayout, contactLayout;
    public ScrollView scrollView;
    public AppCompatButton goPremiumButton;
    public FirebaseAnalytics analytics;
    public com.google.android.gms.ads.AdView adView;
    /**
     * Created and loaded only when s.e(this) returns false; otherwise it stays null.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only when neither s.nightMode nor s.nightModeAuto holds is the status bar given dark
        // icons, and only from API 23, where that flag exists.
        if (s.nightMode(this)) {
            AppCompatDelegate.setDefaultNightMode(2); // night mode on
        } else {
            if (!s.nightModeAuto(this)) {
                AppCompatDelegate.setDefaultNightMode(1); // night mode off
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                AppCompatDelegate.setDefaultNightMode(-1); // follow the system setting
            }
        }
        setContentView(R.layout.activity_menu);

        //init firebase analytics
        analytics = FirebaseAnalytics.getInstance(this);

        /*relative layouts for menu options*/
        categoriesLayout = (RelativeLayout) findViewById(R.id.relative_layout_categories);
        remindersLayout = (RelativeLayout) findViewById(R.id.relative_layout_reminders);
        favouritesLayout = (RelativeLayout) findViewById(R.id.relative_layout_favourites);
        searchByAuthorLayout = (RelativeLayout) findViewById(R.id.relative_layout_search_by_author);
        fontsLayout = (RelativeLayout) findViewById(R.id.relative_layout_fonts);
        backgroundsLayout = (RelativeLayout) findViewById(R.id.relative_layout_backgrounds);
        settingsLayout = (RelativeLayout) findViewById(R.id.relative_layout_settings);
        rateLayout = (RelativeLayout) findViewById(R.id.relative_layout_rate);
        shareLayout = (RelativeLayout) findViewById(R.id.relative_layout_share);
        policyLayout = (RelativeLayout) findViewById(R.id.relative_layout_policy);
        contactLayout = (RelativeLayout) findViewById(R.id.relative_layout_contact);
        removeAdsLayout = (RelativeLayout) findViewById(R.id.relative_layout_remove_ads);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        goPremiumButton = (AppCompatButton) findViewById(R.id.btn_go_premium);

        /*set on click listeners*/
        remindersLayout.setOnClickListener(this);
        categoriesLayout.setOnClickListener(this);
        favouritesLayout.setOnClickListener(this);
        searchByAuthorLayout.setOnClickListener(this);
        fontsLayout.setOnClickListener(this);
        backgroundsLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        removeAdsLayout.setOnClickListener(this);
        goPremiumButton.setOnClickListener(this);

        //check if user is premium or not
        if (s.e(this)) {
            goPremiumButton.setVisibility(View.GONE);
            removeAdsLayout.setVisibility(View.GONE);
            findViewById(R.id.view_remove_ads).setVisibility(View.GONE);
        }

        //setup ads
        adView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);

        // s.e is called a second time here, and when it returns true the banner is hidden instead
        // of loaded.
        if (!s.e(this)) {

            // The completion callback is empty, so nothing waits for initialization before the ad
            // requests below are issued.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(this.getString(R.string.interstitial_id));
            AdRequest interstitialAdRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(interstitialAdRequest);

            // The request was issued just before this check. If the call returns false only the
            // message is logged, and show() in the listener's onAdLoaded() is the other path
            // to it.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            // The listener is attached after loadAd. Only onAdLoaded acts, showing the ad once it
            // is ready, and every other callback does nothing.
            interstitialAd.setAdListener(new AdListener() {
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
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }
            });

        } else {
            adView.setVisibility(View.GONE);
        }


        ImageView icon_back = (ImageView) findViewById(R.id.icon_back);
        // Goes through the overridden onBackPressed below, so the back icon gets the same closing
        // animation as the system back key.
        icon_back.setOnClickListener(view -> onBackPressed());
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Created on every click, but only the two purchase cases fill and log it.
        Bundle bundle = new Bundle();

        // Share, both purchase cases, default, and the contact case when no mail app resolves all
        // return before the transition at the end; every other case breaks and reaches it.
        switch (v.getId()) {
            case R.id.relative_layout_reminders:
                intent = new Intent(this, DailyReminder.class);
                startActivity(intent);
                break;
            case R.id.relative_layout_categories:
                intent = new Intent(this, CategoryActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_layout_favourites:
                intent = new Intent(this, FavouriteActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_layout_search_by_author:
                intent = new Intent(this, AuthorActvity.class);
                startActivity(intent);
                break;
            case R.id.relative_layout_backgrounds:
                intent = new Intent(this, BackgroundActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_layout_settings:
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_layout_policy:
                intent = new Intent(MenuActivity.this, PrivacyActivity.class);
                startActivity(intent);
                break;

            case R.id.relative_layout_fonts:
                intent = new Intent(MenuActivity.this, FontActivity.class);
                startActivity(intent);
                break;

            case R.id.relative_layout_contact:
                // SENDTO with mailto data limits the handlers to apps that accept that scheme, so
                // general share targets are not offered.
                intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                intent.setData(Uri.parse("mailto:contact@mail.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Motivational Quotes");
                // With no handler, startActivity would throw ActivityNotFoundException, so the
                // click is dropped instead, without a transition.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    return;
                }
                startActivity(intent);
                break;

            case R.id.relative_layout_rate:
                // The market scheme opens the store app for this package. If nothing handles it,
                // the catch opens the same listing over https in a browser.
                Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
                Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the listing in its own task and keep it out of the history, so
                // returning from it comes back to this menu.
                rateAppIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + this.getPackageName()));
                    startActivity(browserIntent);
                }
                break;
            case R.id.relative_layout_share:
                String shareBody = "Hey! check this app out. \n \n  https://play.google.com/store/apps/details?id="
                        + getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Text Recognized");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // Wrapping the intent in a chooser makes the user pick the target app each time,
                // even if a default is set.
                startActivity(Intent.createChooser(shareIntent, "Share..."));
                return;
            case R.id.btn_go_premium:
                intent = new Intent(this, PurchaseActivity.class);
                startActivity(intent);
                // The item ids premium_1 and premium_2 are what distinguish the two purchase entry
                // points in the logged SELECT_CONTENT events.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "premium_1");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "goPremium");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                return;


            case R.id.relative_layout_remove_ads:
                intent = new Intent(this, PurchaseActivity.class);
                startActivity(intent);
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "premium_2");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "removeAds");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                return;
            default:
                return;
        }
        // Applies the slide animation to the screen just started by a breaking case.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super, so the slide animation applies to this screen as it closes.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
