package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store product as shown to the user: its SKU and display price.
 */
public class InAppProducts {

    @Expose
    @SerializedName("sku")
    private String sku;

    @Expose
    @SerializedName("price")
    private String price;

    public InAppProducts(String sku, String price) {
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
