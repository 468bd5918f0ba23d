// Stand-in for Google Mobile Ads' AdLoader (native ads): requests load nothing.
package com.google.android.gms.ads;

import android.content.Context;

import d.d.b.c.f.a.x92;

public class AdLoader {
    public final Context a;
    public final x92 b;

    public AdLoader(Context a, x92 b) {
        this.a = a;
        this.b = b;
    }

    // No ad server: no native ad arrives.
    public void loadAd(AdRequest request) {
    }
}
