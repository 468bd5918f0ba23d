/*
 * Receives product details for PurchaseActivity: it stores each entry and shows its "price" field,
 * or shows a connection-error snackbar.
 */
package app.quotes.ui;

import com.dratevan.quotes.PurchaseActivity;
import com.google.android.material.snackbar.Snackbar;

import d.a.a.a.g_2;
import d.a.a.a.j_2;
import d.a.a.a.k_2;

import java.util.List;

public class PurchaseDetailsListener implements k_2 {
    public final PurchaseActivity activity;

    @Override
    public void a(g_2 result, List<j_2> list) {
        if (result.a != 0 || list == null) {
            // Runs on a non-zero code or a null list; a duration of 0 is Snackbar.LENGTH_LONG.
            Snackbar.make(this.activity.rootLayout, "Unable to Connect, check your internet connection", 0).show();
            return;
        }
        // With several entries the last one wins; an empty list changes nothing.
        for (j_2 skuDetails : list) {
            this.activity.skuDetails = skuDetails;
            this.activity.priceText.setText(skuDetails.b.optString("price"));
        }
    }

    public PurchaseDetailsListener(PurchaseActivity activity) {
        this.activity = activity;
    }
}
