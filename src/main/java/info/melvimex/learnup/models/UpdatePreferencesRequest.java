/*
 * Wraps a NotificationPreference under the preferences JSON key. setPreferences returns this, so
 * the body can be created and filled in one chained expression; until then the field is null.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePreferencesRequest {
    @SerializedName("preferences")
    @Expose
    private NotificationPreference preferences;

    public UpdatePreferencesRequest setPreferences(NotificationPreference preferences) {
        this.preferences = preferences;
        return this;
    }

    public NotificationPreference getPreferences() {
        return preferences;
    }

}
