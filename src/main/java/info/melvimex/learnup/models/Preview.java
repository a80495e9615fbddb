/*
 * Holds one course id, read from the JSON key courseId, with no setter.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Preview {

    @Expose
    @SerializedName("courseId")
    private String courseId;

    public String getCourseId() {
        return courseId;
    }
}
