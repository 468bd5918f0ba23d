/*
 * Shows category names from the asset raw/categories.txt in a two-column grid, with a search box
 * and banner and interstitial ads. onCreate reads every line, recases it, sorts the list, points
 * filteredCategories at it and builds a CategoryAdapter over it. Submitting a query builds a new
 * filtered list and swaps a fresh adapter into the grid. The no-result text is shown only when a
 * search matches nothing. Ads load only when s.e(this) is false; otherwise the banner is hidden.
 */
package com.dratevan.quotes;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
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

import app.quotes.ui.PaddingItemDecoration;
import app.background.CategoryAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class CategoryActivity extends AppCompatActivity {
    /**
     * Holds all category names, recased and sorted, filled in onCreate.
     */
    public ArrayList<String> categories;
    public RecyclerView recyclerView;
    public CategoryAdapter categoryAdapter;
    public TextView noResultView;
    /**
     * Holds what the adapter shows: the full list at start, then the matches of the last submitted
     * search.
     */
    public ArrayList<String> filteredCategories;
    public InterstitialAd interstitialAd;
    public AdView adView;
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
            // Mode 2 forces night, -1 follows the system and 1 forces day. The light status bar
            // flag is only set from API 23.
            AppCompatDelegate.setDefaultNightMode(2);
        } else if (s.nightModeAuto(this)) {
            AppCompatDelegate.setDefaultNightMode(-1);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_category);
        categories = new ArrayList<>();
        noResultView = findViewById(R.id.text_view_no_result);

        BufferedReader bufferedReader = null;
        try {
            // A read failure is swallowed, so the list can end up partial or empty.
            bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open("raw/categories.txt")));
            String textLine;
            while ((textLine = bufferedReader.readLine()) != null) {
                // The first character is uppercased and the rest lowercased, so "sCIENCE fiction"
                // becomes "Science fiction".
                textLine = textLine.substring(0, 1).toUpperCase() + textLine.substring(1).toLowerCase();
                categories.add(textLine);
            }
        } catch (IOException ee) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                }
            }
        }

        Collections.sort(categories);
        // filteredCategories is the same list object as categories until a search replaces it.
        filteredCategories = categories;

        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false lets SearchView clear and collapse itself as it does by default.
                return false;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // If no categories were loaded, a submit does nothing and the grid stays as it
                // was.
                if (categories.size() != 0) {
                    String lowerQuery = query.toLowerCase();
                    ArrayList<String> queryThought = new ArrayList<>();
                    for (String d : categories) {
                        // The match is a case-insensitive substring test, so an empty query keeps
                        // every category.
                        if (d.toLowerCase().contains(lowerQuery)) {
                            queryThought.add(d);
                        }
                    }
                    filteredCategories = queryThought;
                    if (queryThought.size() == 0) {
                        noResultView.setVisibility(View.VISIBLE);
                    } else {
                        noResultView.setVisibility(View.GONE);
                    }
                    // recyclerView is assigned further down in onCreate. This callback runs only
                    // on a later submit, by which time it is set.
                    categoryAdapter = new CategoryAdapter(filteredCategories);
                    recyclerView.setAdapter(categoryAdapter);
                }
                // Returning false lets SearchView run its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;

            }
        });

        categoryAdapter = new CategoryAdapter(filteredCategories);


        recyclerView = findViewById(R.id.recycler_view);
        // Two columns, with item spacing taken from R.dimen.item_offset.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(categoryAdapter);

        PaddingItemDecoration itemDecoration =
                new PaddingItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);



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
}
