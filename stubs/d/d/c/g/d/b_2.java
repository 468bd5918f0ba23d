// Stand-in for a Google services callback (shrunk name) that takes a string.
package d.d.c.g.d;

public interface b_2 {
    void a(String value);
}
