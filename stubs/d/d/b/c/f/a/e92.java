// Stand-in for Google Mobile Ads' internal ad manager (shrunk name), reached through q92.j.b; it holds nothing.
package d.d.b.c.f.a;

public class e92 {
}
