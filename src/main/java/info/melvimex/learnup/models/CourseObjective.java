/*
 * Gson model of one objective, with its day number, title and progress. Course holds these in
 * nested lists.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseObjective implements Serializable {

    @Expose
    @SerializedName("day")
    private int day;

    /**
     * Percentage, null when the user has not started it.
     */
    @Expose
    @SerializedName("progress")
    private Integer progress;

    @Expose
    @SerializedName("title")
    private String title;

    public int getDay() {
        return day;
    }

    /**
     * The return type is Integer, so unboxing it to int without a null check throws
     * NullPointerException for an objective that has not been started.
     */
    public Integer getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }
}
