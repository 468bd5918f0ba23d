// Stand-in for a Google Mobile Ads internal value type (shrunk name) that StringHelper.putCheckedEntry stores; it holds nothing.
package d.d.b.c.f.a;

public class ku1 {
}
