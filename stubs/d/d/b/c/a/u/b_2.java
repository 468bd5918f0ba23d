// Stand-in for Google Mobile Ads' InitializationStatus under its shrunk name: an empty status.
package d.d.b.c.a.u;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class b_2 implements InitializationStatus {
}
