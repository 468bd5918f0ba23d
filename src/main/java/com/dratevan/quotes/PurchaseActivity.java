/*
 * The screen works in three steps: onCreate connects billingClient with a listener, that listener
 * asks for details of the single "inapp" product "premium" and hands the answer to
 * PurchaseDetailsListener, and the buy button launches the flow only once skuDetails is set.
 * Results of the flow arrive in this activity's a(g_2, List), which moves to MainActivity when
 * result.a is 0 and a list came. No purchase state is stored here.
 */
package com.dratevan.quotes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.quotes.ui.PurchaseDetailsListener;

import d.a.a.a.c_2;
import d.a.a.a.e_2;
import d.a.a.a.f_2;
import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.i_2;
import d.a.a.a.j_2;
import d.a.a.a.l_2;

import java.util.Collections;
import java.util.List;

/**
 * Premium screen: asks billing for the premium item, shows its price and buys it. MainActivity's
 * BillingUpdateListener verifies the purchase when it starts again.
 */
public class PurchaseActivity extends AppCompatActivity implements i_2 {
    public View rootLayout;
    public TextView priceText;
    public j_2 skuDetails;
    /**
     * Built anew in every onCreate, so a recreated activity connects a fresh client and repeats
     * the details query.
     */
    public c_2 billingClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        rootLayout = findViewById(R.id.root_layout);
        priceText = findViewById(R.id.text_view_price);

        // Passes this activity in two argument positions; the same object also implements i_2,
        // whose a(g_2, List) below receives results.
        billingClient = new d.a.a.a.d_2(null, true, 0, this, this, 0);
        billingClient.a(new e_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(g_2 result) {
                // An unavailable service answers the query with an error, which the listener shows.
                l_2 params = new l_2();
                // One product id, "premium", under type "inapp"; singletonList gives a fixed-size
                // list of exactly that id.
                params.a = "inapp";
                params.b = Collections.singletonList("premium");
                // PurchaseActivity.this is needed because a bare this here would be the anonymous
                // listener, not the activity.
                billingClient.a(params, new PurchaseDetailsListener(PurchaseActivity.this));
            }
        });

        // Inside the lambda this is the activity, so the flow is launched with it as host.
        findViewById(R.id.btn_buy).setOnClickListener(view -> {
            // Nothing to buy until the item's details have arrived.
            if (skuDetails != null) {
                f_2 params = new f_2();
                params.a = skuDetails;
                billingClient.a(this, params);
            }
        });
    }

    @Override
    public void a(g_2 result, List<h_2> purchases) {
        // Any other code, or a null list, leaves the user on this screen with no message.
        if (result.a == 0 && purchases != null) {
            // finish removes this screen so Back from MainActivity does not return to it.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
