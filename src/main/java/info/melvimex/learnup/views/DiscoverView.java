/*
 * Declares the calls a presenter makes on this view: opening the login, settings, course detail
 * and onboarding screens, continuing a course, and showing the course and marketplace lists.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CoursesResponse;
import info.melvimex.learnup.models.MarketPlaceResponse;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Sets OneExecutionStateStrategy for every method, matching the strategy each command in
 * DiscoverView$$State is built with.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface DiscoverView extends BaseView {
    void openLoginScreen();
    void openSettingsScreen();
    void showCourses(List<CoursesResponse> result);
    void openCourseDetail(Course result);
    void openOnboardingCourse(Course result);
    void showMarketPlaces(ArrayList<MarketPlaceResponse> result);
    void continueCourse(Course course, String id);
    void showCourseDetail(Course course);
    void hideSwipeRefresh();
}
