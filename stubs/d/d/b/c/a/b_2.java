// Stand-in for Google Mobile Ads' AdListener under its shrunk name: empty methods that the AdListener events hand on to.
package d.d.b.c.a;

import com.google.android.gms.ads.AdListener;

public class b_2 extends AdListener {
    // The callers show the ad from d(), as they do from onAdLoaded; a(int) takes the error code.
    @Override
    public void onAdLoaded() {
        d();
    }

    @Override
    public void onAdClosed() {
        a();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        c();
    }

    @Override
    public void onAdOpened() {
        e();
    }

    @Override
    public void onAdClicked() {
        o();
    }

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void o() {
    }
}
