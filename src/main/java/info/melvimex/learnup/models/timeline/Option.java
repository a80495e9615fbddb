/*
 * One selectable choice, held in the options lists of TimeLineItem, StepOption and
 * AssignmentOption. Gson reads it from the id, kind, input, index, url, inputType and explorable
 * keys. The static strings are tags in the same dot form as the tags in TimeLineItem, plus a
 * signup tag and a payment tag. Serializable lets an option travel inside a serialized
 * TimeLineItem.
 */
package info.melvimex.learnup.models.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Option implements Serializable {
    /**
     * These fields are static but not final, so reassigning one changes it for every reader. Their
     * values match the like-named constants in TimeLineItem.
     */
    public static String PROMPT_CONTINUE = "prompt.continue";
    public static String PROMPT_URL = "prompt.url";
    public static String PROMPT_MORE = "prompt.more";
    public static String NAVIGATION_DISMISS = "navigation.dismiss";
    public static String EXPLORABLE_FULLSCREEN = "explorable.fullscreen";
    /**
     * Uses a hyphen instead of a dot, unlike the other tags.
     */
    public static String DISPLAY_SIGNUP = "display-signup";
    public static String PAYMENT_REQUEST = "payment.request";
    @SerializedName("inputType")
    @Expose
    private String inputType;

    @SerializedName("explorable")
    @Expose
    private Explorable explorable;

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("input")
    @Expose
    private String input;
    /**
     * Kept as a string, so any numeric use needs parsing first.
     */
    @SerializedName("index")
    @Expose
    private String index;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * Sets the five core fields and leaves inputType and explorable null.
     */
    public Option(String id, String kind, String input, String index, String url) {
        this.id = id;
        this.kind = kind;
        this.input = input;
        this.index = index;
        this.url = url;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public Option() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Explorable getExplorable() {
        return explorable;
    }

    public void setExplorable(Explorable explorable) {
        this.explorable = explorable;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
}
