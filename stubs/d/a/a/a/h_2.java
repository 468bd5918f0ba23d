// Stand-in for Play Billing's Purchase (shrunk name): a purchase read from its JSON, with its signature.
package d.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class h_2 {
    public final String a;
    public final String b;
    public final JSONObject c;

    public h_2(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }

    // Purchase state: 1 purchased, 2 pending.
    public int a() {
        return c.optInt("purchaseState");
    }

    public String b() {
        return c.optString("purchaseToken");
    }

    // Stand-in for Play Billing's Purchase.PurchasesResult: a is the list of purchases.
    public static class a_2 {
        public final List<h_2> a;

        public a_2(List<h_2> a) {
            this.a = a;
        }
    }
}
