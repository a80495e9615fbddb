/*
 * Gson model that ties a course to its place in a journey and says whether the user may continue
 * it. compareTo looks only at order, so sorting a list of dialogues puts them in journey order.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One course of a journey. Sorted by order, its position in the journey.
 */
public class Dialogue implements Comparable<Dialogue> {

    @Expose
    @SerializedName("course")
    private Course course;

    @Expose
    @SerializedName("shouldContinue")
    private boolean shouldContinue;

    @Expose
    @SerializedName("order")
    private int order;

    public Course getCourse() {
        return course;
    }

    /**
     * Read by JourneyDialoguesAdapter, which treats false as locked.
     */
    public boolean isShouldContinue() {
        return shouldContinue;
    }

    @Override
    public int compareTo(Dialogue other) {
        // Integer.compare cannot overflow the way subtracting two orders could; equal orders
        // compare as 0.
        return Integer.compare(order, other.order);
    }
}
