// Stand-in for Play Billing's SkuDetails (shrunk name): b is the details' JSON.
package d.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j_2 {
    public final JSONObject b;

    public j_2(String json) throws JSONException {
        this.b = new JSONObject(json);
    }
}
