// Stand-in for Google Mobile Ads' native ad under its shrunk name; no ad arrives, so none is ever made.
package d.d.b.c.a.r;

public class j_2 {

    // Told when a native ad has loaded.
    public interface a_2 {
        void a(j_2 ad);
    }
}
