// Stand-in for Google Mobile Ads' native ad; no ad arrives, so none is ever made.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    // Told when a native ad has loaded.
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
