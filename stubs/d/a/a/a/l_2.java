// Stand-in for Play Billing's SkuDetailsParams (shrunk name): a is the sku type, b the skus.
package d.a.a.a;

import java.util.List;

public class l_2 {
    public String a;
    public List<String> b;
}
