/*
 * Social profile links keyed by network, plus a calendar value. All are public strings that stay
 * null when the JSON omits them.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Social implements Serializable {

    @Expose
    @SerializedName("twitter")
    public String twitter;
    @Expose
    @SerializedName("facebook")
    public String facebook;
    @Expose
    @SerializedName("instagram")
    public String instagram;
    @Expose
    @SerializedName("youtube")
    public String youtube;
    @Expose
    @SerializedName("vimeo")
    public String vimeo;
    @Expose
    @SerializedName("linkedin")
    public String linkedin;
    @Expose
    @SerializedName("calendar")
    public String calendar;

    public Social() {

    }
}
