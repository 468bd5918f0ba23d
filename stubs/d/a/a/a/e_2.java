// Stand-in for Play Billing's BillingClientStateListener (shrunk name): a() disconnected, a(result) setup finished.
package d.a.a.a;

public interface e_2 {
    void a();

    void a(g_2 result);
}
