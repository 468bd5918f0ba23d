// Stand-in for Google Mobile Ads' InterstitialAd under its shrunk name: hands each call on to InterstitialAd.
package d.d.b.c.a;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class i_2 extends InterstitialAd {

    public i_2(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(d_2 request) {
        loadAd(request);
    }

    public boolean a() {
        return isLoaded();
    }

    public void b() {
        show();
    }

    public void a(b_2 adListener) {
        setAdListener(adListener);
    }
}
