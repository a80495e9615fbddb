package info.melvimex.learnup.models;

/**
 * A store product as the screens show it: the server's product (SKU and display price).
 */
public class InAppProducts extends StoreProducts {

    public InAppProducts(String sku, String price) {
        super(sku, price);
    }
}
