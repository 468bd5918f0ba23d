/*
 * Handles the billing client's setup callback for MainActivity. When the result code is 0, it
 * fetches the "inapp" purchases and walks them in order. A state-2 purchase gets a dialog whose
 * Yes button opens PurchaseActivity. A state-1 purchase has its data checked against its signature
 * with an embedded RSA key; on success, s.a is called with true if s.e reports false. Each
 * purchase then gets a fresh EmptyPurchaseListener as activity.billingListener and, if not yet
 * acknowledged, an acknowledge request sent through the client.
 */
package app.quotes.ui;

import codec.Base64Decoder;
import codec.BytesDecoder;

import c.b.k.s;

import com.dratevan.quotes.MainActivity;

import d.a.a.a.a_2;
import d.a.a.a.e_2;
import d.a.a.a.g_2;
import d.a.a.a.h_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

public class BillingUpdateListener implements e_2 {
    public final MainActivity activity;


    /**
     * No action is taken in this callback; all the work happens in the result callback below.
     */
    @Override
    public void a() {
    }

    @Override
    public void a(g_2 result) {
        if (result.a == 0) {
            // The returned list field may be null, in which case nothing is shown or acknowledged.
            List<h_2> purchases = this.activity.billingClient.a("inapp").a;
            if (purchases != null) {
                for (h_2 purchase : purchases) {
                    androidx.appcompat.app.AlertDialog.Builder alertBuilder;
                    if (purchase.a() == 2) {
                        alertBuilder = new MaterialAlertDialogBuilder(this.activity);
                        alertBuilder.setTitle("Pending Purchase");
                        alertBuilder.setMessage("You have a pending purchase, will you like to complete the purchase?");
                        alertBuilder.setNegativeButton("No", null);
                        PurchaseDialogListener purchaseListener = new PurchaseDialogListener(this.activity);
                        alertBuilder.setPositiveButton("Yes", purchaseListener);
                        alertBuilder.create().show();
                    }
                    if (purchase.a() == 1) {
                        try {
                            // Verify the purchase data against its signature with the app's public key
                            String signature = purchase.b;
                            String receiptData = purchase.a;
                            Signature sig = Signature.getInstance("SHA1withRSA");
                            BytesDecoder b64 = new Base64Decoder();
                            X509EncodedKeySpec spec = new X509EncodedKeySpec(b64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAueYTYnBt7UmwjSg9sA+6qmS2gyFVVCiRQpXXqZ3xyEZqydvcPxRYk4AEjqbj0Yu81UKBhU8UfDcNVGiuZBkfkqSjo77aea5CdBKawloWhTkeCIJmsG6wi6VWsZKbQGxYT0XgxzhVmdOj9V6309kZYfOsMwg8z8M8nPG0+zUr/bnRIAk5uTXTgs3WUQzd37IjSwOUP0pkTSo4NRif2H+8hocuMUYI8fjqwfu0p1IOHTjqiopqhdHM7+VWLy7bC1S1zLvOmSKQHCRB6vJrKMhPNXS7MIHLGd586rmBWEU1l/l1Uf8kIVOv50fSTGjqijaNsOtGq7ua4v0m0l9iJsrsTwIDAQAB"));
                            sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(spec));
                            sig.update(receiptData.getBytes());
                            // A failed check returns from the whole method, so later purchases are
                            // skipped and this one is not acknowledged.
                            if (!sig.verify(new Base64Decoder().decode(signature))) {
                                return;
                            } else if (!s.e(this.activity)) {
                                s.a(this.activity, Boolean.valueOf(true));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    this.activity.billingListener = new EmptyPurchaseListener(this.activity);
                    // A missing "acknowledged" key defaults to true, so such a purchase is never
                    // acknowledged here.
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        String purchaseToken = purchase.b();
                        a_2 acknowledgePurchaseParams = new a_2(null);
                        acknowledgePurchaseParams.a = null;
                        acknowledgePurchaseParams.b = purchaseToken;
                        this.activity.billingClient.a(acknowledgePurchaseParams, this.activity.billingListener);
                    }
                }
            }
        }
    }

    public BillingUpdateListener(MainActivity activity) {
        this.activity = activity;
    }
}
