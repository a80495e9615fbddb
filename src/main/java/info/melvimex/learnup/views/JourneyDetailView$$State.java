/*
 * Forwards every JourneyDetailView call to the attached views and records it in the inherited
 * viewCommands queue as a nested ViewCommand, so calls made while the screen is detached are
 * replayed when a view attaches. Each public method follows the same sequence: construct the
 * command, call beforeApply, and stop if hasNotView reports no attached view. Otherwise it invokes
 * the method on each view and then calls afterApply. OneExecutionStateStrategy is set on every
 * command, so beforeApply queues the command and afterApply removes it. Each call therefore
 * reaches a view once, either directly or on replay through the command's apply method.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.Journey;
import info.melvimex.learnup.models.Preview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class JourneyDetailView$$State extends MvpViewState<JourneyDetailView> implements JourneyDetailView {
  @Override
  public void setTabLayout() {
    // setTabLayout carries no data, so its command holds only the tag and the strategy.
    SetTabLayoutCommand command = new SetTabLayoutCommand();
    // Queuing happens before the attachment check; moving beforeApply below the early return would
    // drop any tab setup requested while no view is attached.
    viewCommands.beforeApply(command);

    // Returning here skips afterApply, so the command stays in the queue and
    // SetTabLayoutCommand.apply runs it later.
    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.setTabLayout();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void onJourneyFetched(Journey journey) {
    // The Journey object is captured by reference in the command, so a delayed replay delivers the
    // same instance the presenter passed in.
    OnJourneyFetchedCommand command = new OnJourneyFetchedCommand(journey);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    // When more than one view is attached, each receives the call in the iteration order of views,
    // and all of them do so before the command is removed.
    for (JourneyDetailView view : views) {
      view.onJourneyFetched(journey);
    }

    // Removal happens only on this path, after the loop; if a view throws during the loop,
    // afterApply is never reached and the command stays queued.
    viewCommands.afterApply(command);
  }

  @Override
  public void onPreviewFetched(Preview preview) {
    // onPreviewFetched is queued like onJourneyFetched but with its own tag and command class, so
    // both results are replayed independently if the view was detached.
    OnPreviewFetchedCommand command = new OnPreviewFetchedCommand(preview);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.onPreviewFetched(preview);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setListeners() {
    // setListeners is recorded even when no view exists, so listener setup still runs on the next
    // attach.
    SetListenersCommand command = new SetListenersCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.setListeners();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void openCourseDetail(Course course) {
    // The Course is kept by reference, so a replayed openCourseDetail passes the object as it
    // stands at replay time.
    OpenCourseDetailCommand command = new OpenCourseDetailCommand(course);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.openCourseDetail(course);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void continueCourse(Course course, String enrolmentId, boolean isForPreview) {
    // Arguments are stored in the order course, enrolment id, preview flag.
    // ContinueCourseCommand.apply passes them back in that same order, so reordering the
    // constructor parameters has to be mirrored there.
    ContinueCourseCommand command = new ContinueCourseCommand(course, enrolmentId, isForPreview);
    // As in the other methods, the command enters the queue first; the enrolment id is stored in
    // the field id and the boolean in fromPreview.
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      // Direct delivery passes the original parameters rather than the command's fields, so this
      // call and ContinueCourseCommand.apply must keep the same argument order.
      view.continueCourse(course, enrolmentId, isForPreview);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void start() {
    StartCommand command = new StartCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.start();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hideProgress() {
    HideProgressCommand command = new HideProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.hideProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showProgress(String str) {
    ShowProgressCommand command = new ShowProgressCommand(str);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.showProgress(str);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showProgress() {
    // The no-argument showProgress gets ShowProgress1Command, kept separate from
    // ShowProgressCommand, which carries the text.
    ShowProgress1Command command = new ShowProgress1Command();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(String errorMessage) {
    ShowErrorCommand command = new ShowErrorCommand(errorMessage);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.showError(errorMessage);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showError(int errorMessage) {
    // The int overload of showError becomes ShowError1Command; both overloads share the
    // "showError" tag and differ by command class and payload type.
    ShowError1Command command = new ShowError1Command(errorMessage);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.showError(errorMessage);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setViews() {
    SetViewsCommand command = new SetViewsCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.setViews();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setEmptyError(EditText editText) {
    // The EditText passed here is stored in the command, so a replay marks that same widget.
    SetEmptyErrorCommand command = new SetEmptyErrorCommand(editText);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.setEmptyError(editText);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setSpecificError(EditText editText, String error) {
    SetSpecificErrorCommand command = new SetSpecificErrorCommand(editText, error);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.setSpecificError(editText, error);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showMessage(String result) {
    ShowMessageCommand command = new ShowMessageCommand(result);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.showMessage(result);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void openUrl(String url) {
    OpenUrlCommand command = new OpenUrlCommand(url);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyDetailView view : views) {
      view.openUrl(url);
    }

    viewCommands.afterApply(command);
  }

  /**
   * The nested commands are inner classes of this state; each keeps one call's arguments in final
   * fields and re-issues the call in apply when the queue is replayed.
   */
  public class OpenUrlCommand extends ViewCommand<JourneyDetailView> {
    public final String url;

    OpenUrlCommand(String url) {
      super("openUrl", OneExecutionStateStrategy.class);
      this.url = url;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.openUrl(url);
    }
  }

  public class ShowMessageCommand extends ViewCommand<JourneyDetailView> {
    public final String message;

    ShowMessageCommand(String message) {
      super("showMessage", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.showMessage(message);
    }
  }

  public class SetSpecificErrorCommand extends ViewCommand<JourneyDetailView> {
    public final EditText editText;

    public final String error;

    SetSpecificErrorCommand(EditText editText, String error) {
      super("setSpecificError", OneExecutionStateStrategy.class);
      this.editText = editText;
      this.error = error;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.setSpecificError(editText, error);
    }
  }

  public class SetEmptyErrorCommand extends ViewCommand<JourneyDetailView> {
    public final EditText editText;

    SetEmptyErrorCommand(EditText editText) {
      super("setEmptyError", OneExecutionStateStrategy.class);
      this.editText = editText;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.setEmptyError(editText);
    }
  }

  public class SetViewsCommand extends ViewCommand<JourneyDetailView> {
    SetViewsCommand() {
      super("setViews", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.setViews();
    }
  }

  public class ShowError1Command extends ViewCommand<JourneyDetailView> {
    public final int message;

    ShowError1Command(int message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.showError(message);
    }
  }

  public class ShowErrorCommand extends ViewCommand<JourneyDetailView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.showError(message);
    }
  }

  public class ShowProgress1Command extends ViewCommand<JourneyDetailView> {
    ShowProgress1Command() {
      super("showProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.showProgress();
    }
  }

  public class ShowProgressCommand extends ViewCommand<JourneyDetailView> {
    public final String message;

    ShowProgressCommand(String message) {
      super("showProgress", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.showProgress(message);
    }
  }

  public class HideProgressCommand extends ViewCommand<JourneyDetailView> {
    HideProgressCommand() {
      super("hideProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class StartCommand extends ViewCommand<JourneyDetailView> {
    StartCommand() {
      super("start", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.start();
    }
  }

  /**
   * The field names differ from the interface's parameter names: id holds enrolmentId and
   * fromPreview holds isForPreview.
   */
  public class ContinueCourseCommand extends ViewCommand<JourneyDetailView> {
    public final Course course;

    public final String id;

    public final boolean fromPreview;

    ContinueCourseCommand(Course course, String id, boolean fromPreview) {
      // With the tag "continueCourse" and OneExecutionStateStrategy, a continue request issued
      // while detached runs once when a view next attaches, then leaves the queue.
      super("continueCourse", OneExecutionStateStrategy.class);
      this.course = course;
      this.id = id;
      this.fromPreview = fromPreview;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      // On replay, apply rebuilds the interface order (course, enrolment id, preview flag) from
      // the fields.
      mvpView.continueCourse(course, id, fromPreview);
    }
  }

  public class OpenCourseDetailCommand extends ViewCommand<JourneyDetailView> {
    public final Course course;

    OpenCourseDetailCommand(Course course) {
      super("openCourseDetail", OneExecutionStateStrategy.class);
      this.course = course;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.openCourseDetail(course);
    }
  }

  public class SetListenersCommand extends ViewCommand<JourneyDetailView> {
    SetListenersCommand() {
      super("setListeners", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.setListeners();
    }
  }

  public class OnPreviewFetchedCommand extends ViewCommand<JourneyDetailView> {
    /**
     * Stores the Preview reference unchanged, so a null preview is passed through as is.
     */
    public final Preview preview;

    OnPreviewFetchedCommand(Preview preview) {
      super("onPreviewFetched", OneExecutionStateStrategy.class);
      this.preview = preview;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.onPreviewFetched(preview);
    }
  }

  public class OnJourneyFetchedCommand extends ViewCommand<JourneyDetailView> {
    public final Journey journey;

    OnJourneyFetchedCommand(Journey journey) {
      super("onJourneyFetched", OneExecutionStateStrategy.class);
      this.journey = journey;
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.onJourneyFetched(journey);
    }
  }

  public class SetTabLayoutCommand extends ViewCommand<JourneyDetailView> {
    /**
     * The tag "setTabLayout" matches the interface method name, as every tag in this class does,
     * including the two overloads that share "showError" and "showProgress".
     */
    SetTabLayoutCommand() {
      super("setTabLayout", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(JourneyDetailView mvpView) {
      mvpView.setTabLayout();
    }
  }
}
