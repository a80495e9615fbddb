/*
 * Builds a profile update body in one of two ways: the five-argument constructor sets every field
 * at once, or the empty constructor chained with setPreferences sends the preferences alone.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of PATCH me. Null fields are left out of the JSON, so only the set ones change.
 */
public class UpdateProfileRequest {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("bio")
    private String bio;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("preferences")
    private Preferences preferences;

    /**
     * Leaves every field null, so nothing is sent until a setter fills one.
     */
    public UpdateProfileRequest() {
    }

    public UpdateProfileRequest(String name, String bio, String title, String picture, Preferences preferences) {
        this.name = name;
        this.bio = bio;
        this.title = title;
        this.picture = picture;
        this.preferences = preferences;
    }

    /**
     * Returns this so the call can chain, as in new UpdateProfileRequest().setPreferences(p).
     */
    public UpdateProfileRequest setPreferences(Preferences preferences) {
        this.preferences = preferences;
        return this;
    }
}
