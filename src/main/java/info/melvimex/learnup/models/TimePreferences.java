/*
 * Holds the pushTime string and the numeric timezone under those JSON keys, with timezone left at
 * zero when unset. Both setters return the same object, so a body for UpdateTimePreferencesRequest
 * can be built in one chained expression.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimePreferences {

    @SerializedName("pushTime")
    @Expose
    private String pushTime;
    @SerializedName("timezone")
    @Expose
    private long timezone;

    public String getPushTime() {
        return pushTime;
    }

    public long getTimezone() {
        return timezone;
    }

    public TimePreferences setTimezone(long timezone) {
        this.timezone = timezone;
        return this;
    }

    public TimePreferences setPushTime(String pushTime) {
        this.pushTime = pushTime;
        return this;
    }
}
