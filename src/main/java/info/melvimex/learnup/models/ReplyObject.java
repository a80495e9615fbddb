/*
 * Outgoing reply body: the id field is written under the JSON key "activityId", together with the
 * chosen action.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class ReplyObject {
    @SerializedName("activityId")
    public String id;

    @SerializedName("action")
    public String action;

    public ReplyObject(String id, String action) {
        this.id = id;
        this.action = action;
    }
}
