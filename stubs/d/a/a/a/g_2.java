// Stand-in for Play Billing's BillingResult (shrunk name): a is the response code (0 ok, 3 billing unavailable).
package d.a.a.a;

public class g_2 {
    public final int a;

    public g_2(int a) {
        this.a = a;
    }
}
