/*
 * Adds one view call that hands a course to the outline screen, on top of the base view methods.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.Course;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface OutlineView extends BaseView {
    void setCourseDetail(Course course);
}
