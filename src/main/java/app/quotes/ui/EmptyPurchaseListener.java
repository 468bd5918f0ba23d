/*
 * A result callback that ignores its result; BillingUpdateListener passes it when acknowledging a
 * purchase.
 */
package app.quotes.ui;

import com.dratevan.quotes.MainActivity;

import d.a.a.a.b_2;
import d.a.a.a.g_2;

public class EmptyPurchaseListener implements b_2 {
    public final MainActivity activity;


    @Override
    public void a(g_2 result) {
    }

    public EmptyPurchaseListener(MainActivity activity) {
        this.activity = activity;
    }
}
