/*
 * Relays ForgotPassView calls from a presenter to every attached view, queueing each call as a
 * command so that a call made while no view is attached is delivered once a view attaches. Each
 * method hands its command to viewCommands.beforeApply, returns early when hasNotView() is true,
 * and otherwise calls the same method on every view before passing the command to afterApply. All
 * commands use OneExecutionStateStrategy, so a command is dropped after delivery and not replayed
 * on later re-attaches. The nested command classes store the call's arguments and repeat the call
 * through apply.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ForgotPassView$$State extends MvpViewState<ForgotPassView> implements ForgotPassView {
  /**
   * Worked case: a reset reply that arrives while no view is attached queues
   * OnPasswordResetCommand with its message and returns before afterApply. The next view to attach
   * then receives onPasswordReset(message) once, after which the command is removed.
   */
  @Override
  public void onPasswordReset(String message) {
    OnPasswordResetCommand onPasswordResetCommand = new OnPasswordResetCommand(message);
    // Must run before the view check, or calls made with no view attached would be lost.
    viewCommands.beforeApply(onPasswordResetCommand);

    // Skipping afterApply here is what keeps the command pending.
    if (hasNotView()) {
      return;
    }

    for (ForgotPassView view : views) {
      view.onPasswordReset(message);
    }

    // Removes the delivered command, so a re-attach does not show the reset message twice.
    viewCommands.afterApply(onPasswordResetCommand);
  }

  /**
   * finishScreen is queued too, so a request to close made while no view is attached is carried
   * out when one attaches.
   */
  @Override
  public void finishScreen() {
    FinishScreenCommand finishScreenCommand = new FinishScreenCommand();
    viewCommands.beforeApply(finishScreenCommand);

    if (hasNotView()) {
      return;
    }

    for (ForgotPassView view : views) {
      view.finishScreen();
    }

    viewCommands.afterApply(finishScreenCommand);
  }

  /**
   * start and the methods below it, up to openUrl, are inherited through BaseView and follow the
   * same four steps.
   */
  @Override
  public void start() {
    StartCommand startCommand = new StartCommand();
    viewCommands.beforeApply(startCommand);

    if (hasNotView()) {
      return;
    }

    for (ForgotPassView view : views) {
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

    for (ForgotPassView view : views) {
      view.hideProgress();
    }

    viewCommands.afterApply(hideProgressCommand);
  }

  /**
   * The two showProgress overloads use separate classes, ShowProgressCommand and
   * ShowProgress1Command, so a replay calls the right one.
   */
  @Override
  public void showProgress(String message) {
    ShowProgressCommand showProgressCommand = new ShowProgressCommand(message);
    viewCommands.beforeApply(showProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (ForgotPassView view : views) {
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

    for (ForgotPassView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(showProgress1Command);
  }

  @Override
  public void showError(String message) {
    ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
    viewCommands.beforeApply(showErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (ForgotPassView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(showErrorCommand);
  }

  /**
   * The int overload of showError goes through ShowError1Command, and the String one goes through
   * ShowErrorCommand.
   */
  @Override
  public void showError(int message) {
    ShowError1Command showError1Command = new ShowError1Command(message);
    viewCommands.beforeApply(showError1Command);

    if (hasNotView()) {
      return;
    }

    for (ForgotPassView view : views) {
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

    for (ForgotPassView view : views) {
      view.setViews();
    }

    viewCommands.afterApply(setViewsCommand);
  }

  /**
   * The queued command holds the EditText reference, and a replay hands that same widget to the
   * view.
   */
  @Override
  public void setEmptyError(EditText editText) {
    SetEmptyErrorCommand setEmptyErrorCommand = new SetEmptyErrorCommand(editText);
    viewCommands.beforeApply(setEmptyErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (ForgotPassView view : views) {
      view.setEmptyError(editText);
    }

    viewCommands.afterApply(setEmptyErrorCommand);
  }

  @Override
  public void setSpecificError(EditText editText, String error) {
    SetSpecificErrorCommand setSpecificErrorCommand = new SetSpecificErrorCommand(editText, error);
    viewCommands.beforeApply(setSpecificErrorCommand);

    if (hasNotView()) {
      return;
    }

    for (ForgotPassView view : views) {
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

    for (ForgotPassView view : views) {
      view.showMessage(message);
    }

    viewCommands.afterApply(showMessageCommand);
  }

  @Override
  public void openUrl(String url) {
    OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
    viewCommands.beforeApply(openUrlCommand);

    if (hasNotView()) {
      return;
    }

    for (ForgotPassView view : views) {
      view.openUrl(url);
    }

    viewCommands.afterApply(openUrlCommand);
  }

  /**
   * Stores the url for replay. The first argument to super is the command's tag and the second is
   * its strategy class.
   */
  public class OpenUrlCommand extends ViewCommand<ForgotPassView> {
    public final String url;

    OpenUrlCommand(String url) {
      super("openUrl", OneExecutionStateStrategy.class);
      this.url = url;
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.openUrl(url);
    }
  }

  public class ShowMessageCommand extends ViewCommand<ForgotPassView> {
    public final String message;

    ShowMessageCommand(String message) {
      super("showMessage", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.showMessage(message);
    }
  }

  /**
   * Keeps the EditText and the error text together, so both reach the view in one call.
   */
  public class SetSpecificErrorCommand extends ViewCommand<ForgotPassView> {
    public final EditText editText;

    public final String error;

    SetSpecificErrorCommand(EditText editText, String error) {
      super("setSpecificError", OneExecutionStateStrategy.class);
      this.editText = editText;
      this.error = error;
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.setSpecificError(editText, error);
    }
  }

  public class SetEmptyErrorCommand extends ViewCommand<ForgotPassView> {
    public final EditText editText;

    SetEmptyErrorCommand(EditText editText) {
      super("setEmptyError", OneExecutionStateStrategy.class);
      this.editText = editText;
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.setEmptyError(editText);
    }
  }

  public class SetViewsCommand extends ViewCommand<ForgotPassView> {
    SetViewsCommand() {
      super("setViews", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.setViews();
    }
  }

  /**
   * Shares the "showError" tag with ShowErrorCommand; its int field picks the int overload when
   * applied.
   */
  public class ShowError1Command extends ViewCommand<ForgotPassView> {
    public final int message;

    ShowError1Command(int message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.showError(message);
    }
  }

  public class ShowErrorCommand extends ViewCommand<ForgotPassView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.showError(message);
    }
  }

  /**
   * Has no payload: it applies the no-argument showProgress and shares its tag with
   * ShowProgressCommand.
   */
  public class ShowProgress1Command extends ViewCommand<ForgotPassView> {
    ShowProgress1Command() {
      super("showProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.showProgress();
    }
  }

  public class ShowProgressCommand extends ViewCommand<ForgotPassView> {
    public final String message;

    ShowProgressCommand(String message) {
      super("showProgress", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.showProgress(message);
    }
  }

  public class HideProgressCommand extends ViewCommand<ForgotPassView> {
    HideProgressCommand() {
      super("hideProgress", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class StartCommand extends ViewCommand<ForgotPassView> {
    StartCommand() {
      super("start", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.start();
    }
  }

  /**
   * Carries no payload, so a replay needs only the tag and strategy given to super.
   */
  public class FinishScreenCommand extends ViewCommand<ForgotPassView> {
    FinishScreenCommand() {
      super("finishScreen", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.finishScreen();
    }
  }

  /**
   * Live delivery in onPasswordReset calls the views directly, so apply runs only when a queued
   * command is replayed to a newly attached view.
   */
  public class OnPasswordResetCommand extends ViewCommand<ForgotPassView> {
    /**
     * Final and public: the command keeps exactly the message of the call that created it.
     */
    public final String message;

    OnPasswordResetCommand(String message) {
      super("onPasswordReset", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(ForgotPassView mvpView) {
      mvpView.onPasswordReset(message);
    }
  }
}
