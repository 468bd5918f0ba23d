// Stand-in for Google Play services' object wrapper (shrunk name): an object handed over a binder.
package d.d.b.c.d;

import android.os.IBinder;

public class a_2 {
    public final IBinder a;

    public a_2(IBinder a) {
        this.a = a;
    }

    public static class a_3 {
        // Wraps the binder read from a Parcel.
        public static a_2 a(IBinder binder) {
            return new a_2(binder);
        }
    }
}
