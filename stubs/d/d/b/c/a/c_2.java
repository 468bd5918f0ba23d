// Stand-in for Google Mobile Ads' AdLoader (native ads) under its shrunk name: requests load nothing.
package d.d.b.c.a;

import android.content.Context;

import d.d.b.c.f.a.x92;

public class c_2 {
    public final Context a;
    public final x92 b;

    public c_2(Context a, x92 b) {
        this.a = a;
        this.b = b;
    }

    // No ad server: no native ad arrives.
    public void a(d_2 request) {
    }
}
