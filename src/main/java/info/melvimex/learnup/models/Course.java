/*
 * Gson model of a course as the server sends it, with its creator, enrolment, journey reference,
 * inventory, notebook counts and day-by-day objectives. Each field carries @Expose, which matters
 * when the Gson instance is built to read only exposed fields. Only productId and enrolment have
 * setters; the other fields stay as parsed. The nested JourneyRef and Notebook classes match
 * objects embedded in the course JSON.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Travels as an Intent extra, so every field type is Serializable too.
 */
public class Course implements Serializable {

    /**
     * The server's "_id" key maps to id.
     */
    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("category")
    private String category;

    @Expose
    @SerializedName("media")
    private String media;

    /**
     * Kept as the server's string; nothing here parses it as a number.
     */
    @Expose
    @SerializedName("price")
    private String price;

    /**
     * An int, so Gson leaves 0 when the key is missing.
     */
    @Expose
    @SerializedName("duration")
    private int duration;

    /**
     * Play SKU; 0 means none.
     */
    @Expose
    @SerializedName("productId")
    private int productId;

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("enrolment")
    private Enrolment enrolment;

    @Expose
    @SerializedName("journeyId")
    private JourneyRef journeyId;

    @Expose
    @SerializedName("inventory")
    private Inventory inventory;

    @Expose
    @SerializedName("notebook")
    private Notebook notebook;

    /**
     * A list of lists; Gson fills both levels from a JSON array of arrays of objectives.
     */
    @Expose
    @SerializedName("courseObjectives")
    private ArrayList<ArrayList<CourseObjective>> courseObjectives;

    @Expose
    @SerializedName("appLink")
    private String appLink;

    /**
     * The JSON key comes from SerializedName, so the field's "is" prefix does not change it.
     */
    @Expose
    @SerializedName("isContinueJourney")
    private boolean isContinueJourney;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public String getMedia() {
        return media;
    }

    public String getPrice() {
        return price;
    }

    public int getDuration() {
        return duration;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Together with setEnrolment, one of the only two values that can be changed after parsing.
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    public User getUser() {
        return user;
    }

    public Enrolment getEnrolment() {
        return enrolment;
    }

    public void setEnrolment(Enrolment enrolment) {
        this.enrolment = enrolment;
    }

    public JourneyRef getJourneyId() {
        return journeyId;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Notebook getNotebook() {
        return notebook;
    }

    public ArrayList<ArrayList<CourseObjective>> getCourseObjectives() {
        return courseObjectives;
    }

    public String getAppLink() {
        return appLink;
    }

    public boolean isContinueJourney() {
        return isContinueJourney;
    }

    /**
     * The journey a course belongs to, as embedded under "journeyId".
     */
    public static class JourneyRef implements Serializable {
        /**
         * "_id" maps to id, as in Course.
         */
        @Expose
        @SerializedName("_id")
        private String id;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("media")
        private String media;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMedia() {
            return media;
        }
    }

    /**
     * Counts only; models.Notebook holds the lists themselves.
     */
    public static class Notebook implements Serializable {
        /**
         * Plain ints, 0 when the key is missing.
         */
        @Expose
        @SerializedName("highlights")
        private int highlights;

        @Expose
        @SerializedName("responses")
        private int responses;

        public int getHighlights() {
            return highlights;
        }

        public int getResponses() {
            return responses;
        }
    }
}
