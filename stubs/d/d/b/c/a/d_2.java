// Stand-in for Google Mobile Ads' AdRequest under its shrunk name: an AdRequest, built by d_2.a_2.
package d.d.b.c.a;

import com.google.android.gms.ads.AdRequest;

public class d_2 extends AdRequest {

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
