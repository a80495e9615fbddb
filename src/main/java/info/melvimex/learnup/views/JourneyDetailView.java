/*
 * Extends BaseView with calls that deliver fetched Journey and Preview objects, open or continue a
 * Course, and set listeners and tabs; the annotation queues each call until it has executed once.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.Journey;
import info.melvimex.learnup.models.Preview;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface JourneyDetailView extends BaseView {


    void onJourneyFetched(Journey journey);
    void onPreviewFetched(Preview preview);
    void setListeners();
    void openCourseDetail(Course course);
    void continueCourse(Course course, String enrolmentId, boolean isForPreview);
    void setTabLayout();
}
