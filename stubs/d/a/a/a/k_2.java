// Stand-in for Play Billing's SkuDetailsResponseListener (shrunk name).
package d.a.a.a;

import java.util.List;

public interface k_2 {
    void a(g_2 result, List<j_2> skuDetails);
}
