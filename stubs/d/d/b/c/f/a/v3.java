// Stand-in for Google Mobile Ads' native ad listener wrapper (shrunk name): keeps the listener.
package d.d.b.c.f.a;

import d.d.b.c.a.r.j_2;

public class v3 {
    public final j_2.a_2 a;

    public v3(j_2.a_2 a) {
        this.a = a;
    }
}
