/*
 * Pairs a product SKU with its price, both kept as strings. Neither field has a setter, so they
 * are fixed once built or parsed.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An in-app product as listed by the server (GET me/store/iap).
 */
public class StoreProducts {

    @Expose
    @SerializedName("sku")
    private String sku;

    @Expose
    @SerializedName("price")
    private String price;

    /**
     * Lets code build a product directly, besides filling it from JSON.
     */
    public StoreProducts(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
