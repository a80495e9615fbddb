/*
 * Extends CourseItemBase with an assignment string, a Course and a list of Option entries, bound
 * by SerializedName to the assignment, course and options keys. These fields have no Expose
 * annotation, so a Gson instance that only honours exposed fields leaves them null. The list is
 * stored and returned by reference.
 */
package info.melvimex.learnup.models.timeline;

import com.google.gson.annotations.SerializedName;

import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CourseItemBase;

import java.util.ArrayList;

public class AssignmentOption extends CourseItemBase {
    @SerializedName("assignment")

    private String assignment;
    @SerializedName("course")
    private Course course;
    @SerializedName("options")

    private
    ArrayList<Option> options;

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }
}
