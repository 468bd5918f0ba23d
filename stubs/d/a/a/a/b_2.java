// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (shrunk name).
package d.a.a.a;

public interface b_2 {
    void a(g_2 result);
}
