/*
 * Same shape as UpdatePreferencesRequest, but with TimePreferences under the same preferences key.
 * The chained setter returns this, and the field stays null until it is called.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateTimePreferencesRequest {

    @SerializedName("preferences")
    @Expose
    private TimePreferences preferences;

    public UpdateTimePreferencesRequest setPreferences(TimePreferences preferences) {
        this.preferences = preferences;
        return this;
    }

    public TimePreferences getPreferences() {
        return preferences;
    }

}
