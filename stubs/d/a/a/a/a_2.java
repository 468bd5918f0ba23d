// Stand-in for Play Billing's AcknowledgePurchaseParams (shrunk name): a developer payload and b purchase token.
package d.a.a.a;

public class a_2 {
    public String a;
    public String b;

    public a_2(Object unused) {
    }
}
