// Stand-in for Play Billing's BillingClient (shrunk name): the calls the app makes; d_2 answers them.
package d.a.a.a;

import android.app.Activity;

public abstract class c_2 {
    // Starts the connection; the listener is told how setup went.
    public abstract void a(e_2 listener);

    // The purchases of a sku type ("inapp") that the store knows.
    public abstract h_2.a_2 a(String skuType);

    public abstract void a(a_2 params, b_2 listener);

    public abstract void a(l_2 params, k_2 listener);

    // Starts a purchase flow; the i_2 listener gets the outcome.
    public abstract g_2 a(Activity activity, f_2 params);
}
