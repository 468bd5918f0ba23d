// Stand-in for Google Mobile Ads' ad loader builder factory (shrunk name): makes an x92.
package d.d.b.c.f.a;

import android.content.Context;

public class m92 {

    public m92(e92 adManager, Context context, String adUnitId, u9 adapterCreator) {
    }

    public x92 a(Context context, boolean unused) {
        return new x92();
    }
}
