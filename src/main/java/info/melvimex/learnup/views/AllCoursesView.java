/*
 * Declares the all-courses calls a presenter makes beyond BaseView: opening or continuing a
 * Course, finishing the screen, and receiving a list of MarketPlaceResponse.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.MarketPlaceResponse;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * The annotation gives every method declared here one-time delivery.
 */
@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface AllCoursesView extends BaseView{

    void openCourseDetail(Course courseResponse);

    void continueCourse(Course course,String enrolmentId);

    void finishScreen();

    void onMarketPlaceFetched(ArrayList<MarketPlaceResponse> list);
}
