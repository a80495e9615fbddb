/*
 * Stands between a presenter and the JourneyView screens attached to it. Each method wraps its
 * arguments in a command, registers it with the inherited viewCommands queue, forwards the call to
 * every attached view, and then lets the strategy clear it. Every command uses
 * OneExecutionStateStrategy. A call made while no view is attached waits in the queue and runs
 * once when a view attaches. A call that already reached a view is not replayed on reattach. The
 * nested command classes keep each call's arguments and repeat the call through apply.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.Journey;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * views (the attached screens) and viewCommands (the pending queue) are inherited from
 * MvpViewState. onJourneysFetched and hideSwipeRefresh come from JourneyView, and the other
 * methods come from BaseView.
 */
public class JourneyView$$State extends MvpViewState<JourneyView> implements JourneyView {
  public void onJourneysFetched(ArrayList<Journey> journeys) {
    // The list goes into the command by reference, so a queued replay delivers whatever the list
    // holds at replay time, not a copy taken here.
    OnJourneysFetchedCommand command = new OnJourneysFetchedCommand(journeys);
    // beforeApply has to come before the view check, because it is what puts the command in the
    // queue; without it, a call made while detached would be lost.
    viewCommands.beforeApply(command);

    // hasNotView is true when no view is attached. Returning here leaves the command queued, and
    // MvpViewState runs it through apply when a view attaches.
    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.onJourneysFetched(journeys);
    }

    // Reached only after the loop finishes, at which point the strategy removes the command so a
    // later reattach does not deliver the list again. If a view throws, this step is skipped and
    // the command stays queued.
    viewCommands.afterApply(command);
  }

  public void hideSwipeRefresh() {
    // Even with no arguments, each call made while detached queues its own command, and all of
    // them replay in call order.
    HideSwipeRefreshCommand command = new HideSwipeRefreshCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.hideSwipeRefresh();
    }

    viewCommands.afterApply(command);
  }

  public void start() {
    StartCommand command = new StartCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.start();
    }

    viewCommands.afterApply(command);
  }

  /**
   * hideProgress and showProgress calls queued while detached replay in the order they were made,
   * since each is appended to the same list.
   */
  public void hideProgress() {
    HideProgressCommand command = new HideProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.hideProgress();
    }

    viewCommands.afterApply(command);
  }

  public void showProgress(String message) {
    ShowProgressCommand command = new ShowProgressCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.showProgress(message);
    }

    viewCommands.afterApply(command);
  }

  public void showProgress() {
    // The no-argument overload has its own command class, so a replay calls showProgress() and not
    // the String overload with a null message.
    ShowProgress1Command command = new ShowProgress1Command();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(command);
  }

  public void showError(String message) {
    ShowErrorCommand command = new ShowErrorCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(command);
  }

  public void showError(int message) {
    // The int is stored as given in ShowError1Command and replayed through showError(int), which
    // keeps the overload picked at call time.
    ShowError1Command command = new ShowError1Command(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(command);
  }

  public void setViews() {
    SetViewsCommand command = new SetViewsCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.setViews();
    }

    viewCommands.afterApply(command);
  }

  public void setEmptyError(EditText editText) {
    // The EditText instance is kept in the command, so a replay acts on the widget passed at call
    // time rather than looking it up in the newly attached view.
    SetEmptyErrorCommand command = new SetEmptyErrorCommand(editText);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.setEmptyError(editText);
    }

    viewCommands.afterApply(command);
  }

  public void setSpecificError(EditText editText, String error) {
    SetSpecificErrorCommand command = new SetSpecificErrorCommand(editText, error);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.setSpecificError(editText, error);
    }

    viewCommands.afterApply(command);
  }

  public void showMessage(String message) {
    ShowMessageCommand command = new ShowMessageCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.showMessage(message);
    }

    viewCommands.afterApply(command);
  }

  public void openUrl(String url) {
    // Delivered only to the views attached right now and not again after reattach; a URL requested
    // while detached is delivered on the next attach.
    OpenUrlCommand command = new OpenUrlCommand(url);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (JourneyView view : views) {
      view.openUrl(url);
    }

    viewCommands.afterApply(command);
  }

  public class OnJourneysFetchedCommand extends ViewCommand<JourneyView> {
    public final ArrayList<Journey> journeys;

    OnJourneysFetchedCommand(ArrayList<Journey> journeys) {
      // The first argument is the tag naming the method. The second matches the interface's
      // @StateStrategyType and sets how the queue treats this command.
      super("onJourneysFetched", OneExecutionStateStrategy.class);
      this.journeys = journeys;
    }

    /**
     * The queue invokes this on replay. It must make the same view call as the forwarding method,
     * or a replayed call would differ from a live one.
     */
    public void apply(JourneyView mvpView) {
      mvpView.onJourneysFetched(journeys);
    }
  }

  public class HideSwipeRefreshCommand extends ViewCommand<JourneyView> {
    HideSwipeRefreshCommand() {
      super("hideSwipeRefresh", OneExecutionStateStrategy.class);
    }

    public void apply(JourneyView mvpView) {
      mvpView.hideSwipeRefresh();
    }
  }

  public class StartCommand extends ViewCommand<JourneyView> {
    StartCommand() {
      super("start", OneExecutionStateStrategy.class);
    }

    public void apply(JourneyView mvpView) {
      mvpView.start();
    }
  }

  public class HideProgressCommand extends ViewCommand<JourneyView> {
    HideProgressCommand() {
      super("hideProgress", OneExecutionStateStrategy.class);
    }

    public void apply(JourneyView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class ShowProgressCommand extends ViewCommand<JourneyView> {
    public final String message;

    ShowProgressCommand(String message) {
      super("showProgress", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void apply(JourneyView mvpView) {
      mvpView.showProgress(message);
    }
  }

  public class ShowProgress1Command extends ViewCommand<JourneyView> {
    /**
     * Shares the showProgress tag with ShowProgressCommand. OneExecutionStateStrategy adds and
     * removes command objects rather than matching tags, so the two overloads do not replace each
     * other in the queue.
     */
    ShowProgress1Command() {
      super("showProgress", OneExecutionStateStrategy.class);
    }

    public void apply(JourneyView mvpView) {
      mvpView.showProgress();
    }
  }

  public class ShowErrorCommand extends ViewCommand<JourneyView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void apply(JourneyView mvpView) {
      mvpView.showError(message);
    }
  }

  public class ShowError1Command extends ViewCommand<JourneyView> {
    /**
     * Named message like ShowErrorCommand's field, but an int; apply hands it to showError(int).
     */
    public final int message;

    ShowError1Command(int message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void apply(JourneyView mvpView) {
      mvpView.showError(message);
    }
  }

  public class SetViewsCommand extends ViewCommand<JourneyView> {
    SetViewsCommand() {
      super("setViews", OneExecutionStateStrategy.class);
    }

    public void apply(JourneyView mvpView) {
      mvpView.setViews();
    }
  }

  public class SetEmptyErrorCommand extends ViewCommand<JourneyView> {
    public final EditText editText;

    SetEmptyErrorCommand(EditText editText) {
      super("setEmptyError", OneExecutionStateStrategy.class);
      this.editText = editText;
    }

    public void apply(JourneyView mvpView) {
      mvpView.setEmptyError(editText);
    }
  }

  public class SetSpecificErrorCommand extends ViewCommand<JourneyView> {
    public final EditText editText;

    public final String error;

    SetSpecificErrorCommand(EditText editText, String error) {
      super("setSpecificError", OneExecutionStateStrategy.class);
      this.editText = editText;
      this.error = error;
    }

    public void apply(JourneyView mvpView) {
      mvpView.setSpecificError(editText, error);
    }
  }

  public class ShowMessageCommand extends ViewCommand<JourneyView> {
    public final String message;

    ShowMessageCommand(String message) {
      super("showMessage", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void apply(JourneyView mvpView) {
      mvpView.showMessage(message);
    }
  }

  public class OpenUrlCommand extends ViewCommand<JourneyView> {
    public final String url;

    OpenUrlCommand(String url) {
      super("openUrl", OneExecutionStateStrategy.class);
      this.url = url;
    }

    public void apply(JourneyView mvpView) {
      mvpView.openUrl(url);
    }
  }
}
