package info.melvimex.learnup.models.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A web page opened from the timeline. An internal one is a scene loaded by name.
 */
public class Explorable implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("scene")
    @Expose
    private String scene;

    @SerializedName("isInternal")
    @Expose
    private boolean isInternal;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getScene() {
        return scene;
    }

    public boolean isInternal() {
        return isInternal;
    }
}
