// Stand-in for the native ad template's style holder (shrunk name): e is the text colour.
package d.d.b.a.a;

public class a_2 {
    public int e;
}
