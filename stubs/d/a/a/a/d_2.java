// Stand-in for Play Billing's BillingClient implementation (shrunk name): there is no store, so it answers unpaid.
package d.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class d_2 extends c_2 {
    public static final int BILLING_UNAVAILABLE = 3;

    // Purchases the store knows of: empty, so nothing is bought. Only a test puts purchases here.
    public static final List<h_2> purchases = new ArrayList<>();

    public final i_2 listener;

    public d_2(String unused, boolean enablePendingPurchases, int unused2, Context context, i_2 listener, int unused3) {
        this.listener = listener;
    }

    @Override
    public void a(e_2 listener) {
        // Fails unless purchases has entries, unlike the real client.
        listener.a(new g_2(purchases.isEmpty() ? BILLING_UNAVAILABLE : 0));
    }

    @Override
    public h_2.a_2 a(String skuType) {
        return new h_2.a_2("inapp".equals(skuType) && !purchases.isEmpty() ? new ArrayList<>(purchases) : null);
    }

    @Override
    public void a(a_2 params, b_2 listener) {
        listener.a(new g_2(BILLING_UNAVAILABLE));
    }

    @Override
    public void a(l_2 params, k_2 listener) {
        listener.a(new g_2(BILLING_UNAVAILABLE), null);
    }

    @Override
    public g_2 a(Activity activity, f_2 params) {
        g_2 result = new g_2(BILLING_UNAVAILABLE);
        // Answers at once; the real flow answers after its purchase screen.
        listener.a(result, null);
        return result;
    }
}
