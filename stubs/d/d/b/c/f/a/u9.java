// Stand-in for Google Mobile Ads' mediation adapter creator (shrunk name); there are no adapters.
package d.d.b.c.f.a;

public class u9 {
}
