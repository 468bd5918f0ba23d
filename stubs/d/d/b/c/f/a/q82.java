// Stand-in for Google Mobile Ads' ad listener wrapper (shrunk name): keeps the listener.
package d.d.b.c.f.a;

import d.d.b.c.a.b_2;

public class q82 {
    public final b_2 a;

    public q82(b_2 a) {
        this.a = a;
    }
}
