/*
 * Callback asked to open the given course.
 */
package info.melvimex.learnup.interfaces;

import info.melvimex.learnup.models.Course;

public interface OpenCourseListener {
    void openCourse(Course course);
}
