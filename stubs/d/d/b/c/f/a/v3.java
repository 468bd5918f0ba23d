// Stand-in for Google Mobile Ads' native ad listener wrapper (shrunk name): keeps the listener.
package d.d.b.c.f.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class v3 {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a;

    public v3(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener a) {
        this.a = a;
    }
}
