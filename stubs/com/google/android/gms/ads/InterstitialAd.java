// Stand-in for Google Mobile Ads' InterstitialAd: keeps its unit id and listener; no ad ever loads or shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public final Context context;
    public String adUnitId;
    public AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // No ad server: the request loads nothing.
    public void loadAd(AdRequest request) {
    }

    /**
     * Always false here; the real ad answers true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    // Nothing is loaded, so nothing shows.
    public void show() {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
