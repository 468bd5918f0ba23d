// Stand-in for Google Mobile Ads' ad listener wrapper (shrunk name): keeps the listener.
package d.d.b.c.f.a;

import com.google.android.gms.ads.AdListener;

public class q82 {
    public final AdListener a;

    public q82(AdListener a) {
        this.a = a;
    }
}
