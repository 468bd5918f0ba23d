// Stand-in for Play Billing's BillingFlowParams (shrunk name): a is the sku to buy.
package d.a.a.a;

public class f_2 {
    public j_2 a;
}
