// Stand-in for Google Mobile Ads' OnInitializationCompleteListener under its shrunk name: the event is handed on to a(b_2).
package d.d.b.c.a.u;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public interface c_2 extends OnInitializationCompleteListener {
    void a(b_2 status);

    // MobileAds hands in a b_2.
    @Override
    default void onInitializationComplete(InitializationStatus status) {
        a((b_2) status);
    }
}
