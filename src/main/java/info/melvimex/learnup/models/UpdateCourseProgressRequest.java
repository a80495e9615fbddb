/*
 * Request body holding a single lastEntryId under that JSON key. The constructor takes the id
 * directly, there is no empty constructor, and the setter can replace the id afterwards.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateCourseProgressRequest {

    @SerializedName("lastEntryId")
    @Expose
    private String lastEntryId;

    public UpdateCourseProgressRequest(String lastEntryId){
        this.lastEntryId = lastEntryId;
    }

    public String getLastEntryId() {
        return lastEntryId;
    }

    public void setLastEntryId(String lastEntryId) {
        this.lastEntryId = lastEntryId;
    }

}
