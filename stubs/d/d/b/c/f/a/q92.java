// Stand-in for Google Mobile Ads' internal registry (shrunk name): its one instance j holds the ad manager b.
package d.d.b.c.f.a;

public class q92 {
    public static final q92 j = new q92();

    public final e92 b = new e92();
}
