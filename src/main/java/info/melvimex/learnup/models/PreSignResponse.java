package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreSignResponse {

    /**
     * Presigned upload URL, with its query string.
     */
    @Expose
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
