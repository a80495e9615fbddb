/*
 * Callback for a course clicked in an enrolled-course list.
 */
package info.melvimex.learnup.interfaces;

import info.melvimex.learnup.models.Course;

public interface MyRecyclerViewListener {
    void onEnrolledCourseClicked(Course course);
}
