/*
 * Callback for a course chosen from a featured course list.
 */
package info.melvimex.learnup.interfaces;

import info.melvimex.learnup.models.Course;

public interface FeaturedRecyclerViewListener {
    void onCourseClicked(Course course);
}
