/*
 * Stands between a presenter and every attached DiscoverView, turning each interface call into a
 * command object so that a call made while no view is attached is not lost. Each method hands its
 * command to viewCommands.beforeApply, returns early if hasNotView() is true, and otherwise calls
 * the same method on each entry of views before passing the command to afterApply. The nested
 * command classes hold the call's arguments and repeat the call through apply. Every command uses
 * OneExecutionStateStrategy, which queues a command before delivery and drops it afterwards, so it
 * reaches a view once and is not restored on later re-attaches.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CoursesResponse;
import info.melvimex.learnup.models.MarketPlaceResponse;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * views and viewCommands are inherited from MvpViewState. The overrides below cover DiscoverView's
 * own methods and the ones it inherits through BaseView, and each has the same four-step shape.
 */
public class DiscoverView$$State extends MvpViewState<DiscoverView> implements DiscoverView {
  /**
   * Worked case: if the presenter calls showCourses(list) while no view is attached, the command
   * is queued, hasNotView() is true and the method returns before afterApply, so the command stays
   * pending. Once a view attaches, the queue applies it through ShowCoursesCommand.apply, which
   * calls showCourses(list) on that view.
   */
  @Override
  public void showCourses(List<CoursesResponse> result) {
    ShowCoursesCommand showCoursesCommand = new ShowCoursesCommand(result);
    // Registering the command before the view check is what lets a call survive when no view is
    // attached; moving it below the check would drop such calls.
    viewCommands.beforeApply(showCoursesCommand);

    // Returning here skips afterApply on purpose, which leaves the command in the queue for the
    // next view that attaches.
    if (hasNotView()) {
      return;
    }

    // Each attached view receives the same list reference, not a copy.
    for (DiscoverView view : views) {
      view.showCourses(result);
    }

    // Under OneExecutionStateStrategy this removes the command after delivery, so a later
    // re-attach does not show the courses a second time.
    viewCommands.afterApply(showCoursesCommand);
  }

  /**
   * Takes no arguments, so the queued OpenLoginScreenCommand needs only its tag and strategy;
   * otherwise the flow is the same as in showCourses.
   */
  @Override
  public void openLoginScreen() {
    OpenLoginScreenCommand openLoginScreenCommand = new OpenLoginScreenCommand();
    viewCommands.beforeApply(openLoginScreenCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.openLoginScreen();
    }

    viewCommands.afterApply(openLoginScreenCommand);
  }

  @Override
  public void openSettingsScreen() {
    OpenSettingsScreenCommand openSettingsScreenCommand = new OpenSettingsScreenCommand();
    viewCommands.beforeApply(openSettingsScreenCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.openSettingsScreen();
    }

    viewCommands.afterApply(openSettingsScreenCommand);
  }

  /**
   * openCourseDetail and showCourseDetail both take a Course, but they use separate command
   * classes and tags, so each is queued and replayed on its own.
   */
  @Override
  public void openCourseDetail(Course result) {
    OpenCourseDetailCommand openCourseDetailCommand = new OpenCourseDetailCommand(result);
    viewCommands.beforeApply(openCourseDetailCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.openCourseDetail(result);
    }

    viewCommands.afterApply(openCourseDetailCommand);
  }

  @Override
  public void openOnboardingCourse(Course result) {
    OpenOnboardingCourseCommand openOnboardingCourseCommand = new OpenOnboardingCourseCommand(result);
    viewCommands.beforeApply(openOnboardingCourseCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.openOnboardingCourse(result);
    }

    viewCommands.afterApply(openOnboardingCourseCommand);
  }

  @Override
  public void showMarketPlaces(ArrayList<MarketPlaceResponse> result) {
    ShowMarketPlacesCommand showMarketPlacesCommand = new ShowMarketPlacesCommand(result);
    viewCommands.beforeApply(showMarketPlacesCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.showMarketPlaces(result);
    }

    viewCommands.afterApply(showMarketPlacesCommand);
  }

  /**
   * Both course and id are captured in the command, so a replay passes the same pair to the view.
   */
  @Override
  public void continueCourse(Course course, String id) {
    ContinueCourseCommand continueCourseCommand = new ContinueCourseCommand(course, id);
    viewCommands.beforeApply(continueCourseCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.continueCourse(course, id);
    }

    viewCommands.afterApply(continueCourseCommand);
  }

  @Override
  public void showCourseDetail(Course course) {
    ShowCourseDetailCommand showCourseDetailCommand = new ShowCourseDetailCommand(course);
    viewCommands.beforeApply(showCourseDetailCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.showCourseDetail(course);
    }

    viewCommands.afterApply(showCourseDetailCommand);
  }

  /**
   * hideSwipeRefresh is queued like any other call, so a request to hide the refresh indicator
   * made while no view is attached is carried out when a view next attaches.
   */
  @Override
  public void hideSwipeRefresh() {
    HideSwipeRefreshCommand hideSwipeRefreshCommand = new HideSwipeRefreshCommand();
    viewCommands.beforeApply(hideSwipeRefreshCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.hideSwipeRefresh();
    }

    viewCommands.afterApply(hideSwipeRefreshCommand);
  }

  /**
   * start and the methods after it, up to openUrl, are inherited through BaseView, and their
   * commands follow the same queue-then-deliver order.
   */
  @Override
  public void start() {
    StartCommand startCommand = new StartCommand();
    viewCommands.beforeApply(startCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.start();
    }

    viewCommands.afterApply(startCommand);
  }

  @Override
  public void hideProgress() {
    HideProgressCommand hideProgressCommand = new HideProgressCommand();
    viewCommands.beforeApply(hideProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.hideProgress();
    }

    viewCommands.afterApply(hideProgressCommand);
  }

  /**
   * Overloaded with the no-argument showProgress below. Each overload has its own command class,
   * ShowProgressCommand and ShowProgress1Command, so a replay calls the matching overload.
   */
  @Override
  public void showProgress(String message) {
    ShowProgressCommand showProgressCommand = new ShowProgressCommand(message);
    viewCommands.beforeApply(showProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.showProgress(message);
    }

    viewCommands.afterApply(showProgressCommand);
  }

  @Override
  public void showProgress() {
    ShowProgress1Command showProgress1Command = new ShowProgress1Command();
    viewCommands.beforeApply(showProgress1Command);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(showProgress1Command);
  }

  /**
   * Uses the same overload split as showProgress: the String form goes through ShowErrorCommand
   * and the int form through ShowError1Command.
   */
  @Override
  public void showError(String message) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
    viewCommands.beforeApply(showErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(showErrorCommand);
  }

  @Override
  public void showError(int message) {
    ShowError1Command showError1Command = new ShowError1Command(message);
    viewCommands.beforeApply(showError1Command);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(showError1Command);
  }

  @Override
  public void setViews() {
    SetViewsCommand setViewsCommand = new SetViewsCommand();
    viewCommands.beforeApply(setViewsCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.setViews();
    }

    viewCommands.afterApply(setViewsCommand);
  }

  /**
   * The queued command holds the EditText reference and hands that same widget back to the view on
   * replay.
   */
  @Override
  public void setEmptyError(EditText editText) {
    SetEmptyErrorCommand setEmptyErrorCommand = new SetEmptyErrorCommand(editText);
    viewCommands.beforeApply(setEmptyErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.setEmptyError(editText);
    }

    viewCommands.afterApply(setEmptyErrorCommand);
  }

  /**
   * Pairs the EditText with the error text in one command, so both reach the view together on
   * replay.
   */
  @Override
  public void setSpecificError(EditText editText, String error) {
    SetSpecificErrorCommand setSpecificErrorCommand = new SetSpecificErrorCommand(editText, error);
    viewCommands.beforeApply(setSpecificErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.setSpecificError(editText, error);
    }

    viewCommands.afterApply(setSpecificErrorCommand);
  }

  @Override
  public void showMessage(String message) {
    ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
    viewCommands.beforeApply(showMessageCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.showMessage(message);
    }

    viewCommands.afterApply(showMessageCommand);
  }

  /**
   * Last of the dispatch methods. The nested classes below are the commands these methods queue,
   * one for each interface method or overload.
   */
  @Override
  public void openUrl(String url) {
    OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
    viewCommands.beforeApply(openUrlCommand);

    if (hasNotView()) {
      return;
    }

    for (DiscoverView view : views) {
      view.openUrl(url);
    }

    viewCommands.afterApply(openUrlCommand);
  }

  /**
   * Holds the url passed to openUrl and replays it through apply. The String given to super is the
   * command's tag, and the strategy class sets how the queue treats it.
   */
  public class OpenUrlCommand extends ViewCommand<DiscoverView> {
    public final String url;

    OpenUrlCommand(String url) {
      super("openUrl", OneExecutionStateStrategy.class);
      this.url = url;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.openUrl(url);
    }
  }

  public class ShowMessageCommand extends ViewCommand<DiscoverView> {
    public final String message;

    ShowMessageCommand(String message) {
      super("showMessage", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.showMessage(message);
    }
  }

  public class SetSpecificErrorCommand extends ViewCommand<DiscoverView> {
    public final EditText editText;

    public final String error;

    SetSpecificErrorCommand(EditText editText, String error) {
      super("setSpecificError", OneExecutionStateStrategy.class);
      this.editText = editText;
      this.error = error;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.setSpecificError(editText, error);
    }
  }

  public class SetEmptyErrorCommand extends ViewCommand<DiscoverView> {
    public final EditText editText;

    SetEmptyErrorCommand(EditText editText) {
      super("setEmptyError", OneExecutionStateStrategy.class);
      this.editText = editText;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.setEmptyError(editText);
    }
  }

  public class SetViewsCommand extends ViewCommand<DiscoverView> {
    SetViewsCommand() {
      super("setViews", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.setViews();
    }
  }

  /**
   * Shares the tag "showError" with ShowErrorCommand; its int payload selects the int overload of
   * showError when applied.
   */
  public class ShowError1Command extends ViewCommand<DiscoverView> {
    public final int message;

    ShowError1Command(int message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.showError(message);
    }
  }

  public class ShowErrorCommand extends ViewCommand<DiscoverView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.showError(message);
    }
  }

  /**
   * Takes no payload and calls the no-argument showProgress, sharing the "showProgress" tag with
   * ShowProgressCommand.
   */
  public class ShowProgress1Command extends ViewCommand<DiscoverView> {
    ShowProgress1Command() {
      super("showProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.showProgress();
    }
  }

  public class ShowProgressCommand extends ViewCommand<DiscoverView> {
    public final String message;

    ShowProgressCommand(String message) {
      super("showProgress", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.showProgress(message);
    }
  }

  public class HideProgressCommand extends ViewCommand<DiscoverView> {
    HideProgressCommand() {
      super("hideProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class StartCommand extends ViewCommand<DiscoverView> {
    StartCommand() {
      super("start", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.start();
    }
  }

  public class HideSwipeRefreshCommand extends ViewCommand<DiscoverView> {
    HideSwipeRefreshCommand() {
      super("hideSwipeRefresh", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.hideSwipeRefresh();
    }
  }

  public class ShowCourseDetailCommand extends ViewCommand<DiscoverView> {
    public final Course course;

    ShowCourseDetailCommand(Course course) {
      super("showCourseDetail", OneExecutionStateStrategy.class);
      this.course = course;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.showCourseDetail(course);
    }
  }

  public class ContinueCourseCommand extends ViewCommand<DiscoverView> {
    /**
     * The fields are final and public, so each command keeps exactly the arguments of the call
     * that created it.
     */
    public final Course course;

    public final String id;

    ContinueCourseCommand(Course course, String id) {
      super("continueCourse", OneExecutionStateStrategy.class);
      this.course = course;
      this.id = id;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.continueCourse(course, id);
    }
  }

  /**
   * Typed as ArrayList to match the DiscoverView signature; the stored reference is the caller's
   * own list, so later changes to it are visible on replay.
   */
  public class ShowMarketPlacesCommand extends ViewCommand<DiscoverView> {
    public final ArrayList<MarketPlaceResponse> result;

    ShowMarketPlacesCommand(ArrayList<MarketPlaceResponse> result) {
      super("showMarketPlaces", OneExecutionStateStrategy.class);
      this.result = result;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.showMarketPlaces(result);
    }
  }

  public class OpenOnboardingCourseCommand extends ViewCommand<DiscoverView> {
    public final Course result;

    OpenOnboardingCourseCommand(Course result) {
      super("openOnboardingCourse", OneExecutionStateStrategy.class);
      this.result = result;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.openOnboardingCourse(result);
    }
  }

  public class OpenCourseDetailCommand extends ViewCommand<DiscoverView> {
    public final Course course;

    OpenCourseDetailCommand(Course course) {
      super("openCourseDetail", OneExecutionStateStrategy.class);
      this.course = course;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.openCourseDetail(course);
    }
  }

  public class OpenSettingsScreenCommand extends ViewCommand<DiscoverView> {
    OpenSettingsScreenCommand() {
      super("openSettingsScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.openSettingsScreen();
    }
  }

  public class OpenLoginScreenCommand extends ViewCommand<DiscoverView> {
    OpenLoginScreenCommand() {
      super("openLoginScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.openLoginScreen();
    }
  }

  /**
   * Live delivery in showCourses calls the view directly, so apply is reached only when the
   * library replays a queued command to a newly attached view.
   */
  public class ShowCoursesCommand extends ViewCommand<DiscoverView> {
    public final List<CoursesResponse> result;

    ShowCoursesCommand(List<CoursesResponse> result) {
      super("showCourses", OneExecutionStateStrategy.class);
      this.result = result;
    }

    @Override
    public void apply(DiscoverView mvpView) {
      mvpView.showCourses(result);
    }
  }
}
