/*
 * Gson model of a journey: its text, image, price, SKU, purchase and continue flags, and its
 * dialogues. The no-argument constructor is for Gson. The three-argument one sets only the id,
 * image and continue flag.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A series of courses (dialogues) sold together.
 */
public class Journey {

    /**
     * The server's "_id" key, read through get_id.
     */
    @Expose
    @SerializedName("_id")
    private String _id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("price")
    private String price;

    /**
     * Play SKU; 0 means none.
     */
    @Expose
    @SerializedName("productId")
    private int productId;

    @Expose
    @SerializedName("duration")
    private int duration;

    @Expose
    @SerializedName("appLink")
    private String appLink;

    /**
     * An int and booleans stay 0 and false when their keys are missing from the JSON.
     */
    @Expose
    @SerializedName("hasPurchased")
    private boolean hasPurchased;

    @Expose
    @SerializedName("isContinueJourney")
    private boolean isContinueJourney;

    /**
     * Kept in the order received; Dialogue compares by order, so a caller can sort the list with
     * it.
     */
    @Expose
    @SerializedName("dialogues")
    private ArrayList<Dialogue> dialogues;

    public Journey() {
    }

    /**
     * Sets only these three fields; title, price and dialogues stay null and productId stays 0, so
     * code that reads such an object must allow for that.
     */
    public Journey(String id, String image, boolean isContinueJourney) {
        this._id = id;
        this.image = image;
        this.isContinueJourney = isContinueJourney;
    }

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public int getProductId() {
        return productId;
    }

    public int getDuration() {
        return duration;
    }

    public String getAppLink() {
        return appLink;
    }

    public boolean isHasPurchased() {
        return hasPurchased;
    }

    public boolean isContinueJourney() {
        return isContinueJourney;
    }

    public ArrayList<Dialogue> getDialogues() {
        return dialogues;
    }
}
