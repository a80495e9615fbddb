/*
 * Buffers and forwards the calls a presenter makes on LoginView. Each method builds a command
 * holding its arguments, registers it with the shared viewCommands queue, calls every attached
 * view, and then lets the strategy clear it. All commands use OneExecutionStateStrategy, so a call
 * made with no view attached waits until a view attaches and then runs once. A call that already
 * reached a view is not replayed later. The six login calls come from LoginView and the rest from
 * BaseView, and each has a nested command whose apply repeats the call.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.LoginResponse;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The attached LoginView instances and the pending queue are both inherited from MvpViewState.
 * Every method below edits that queue in the same order: register, deliver, release.
 */
public class LoginView$$State extends MvpViewState<LoginView> implements LoginView {
  public void onLoginSuccesful(LoginResponse response) {
    // The LoginResponse is held by reference, so a response that arrives while detached is still
    // delivered once a view attaches.
    OnLoginSuccesfulCommand command = new OnLoginSuccesfulCommand(response);
    // Registering before the view check is what lets a detached call survive; skipping this step
    // would drop it.
    viewCommands.beforeApply(command);

    // With no view attached, the method stops here and the command stays in the queue until a view
    // attaches.
    if (hasNotView()) return;

    for (LoginView view : views) {
      view.onLoginSuccesful(response);
    }

    // Runs only after every attached view handled the call without throwing. The strategy then
    // removes the command, so a reattach does not receive the login result twice.
    viewCommands.afterApply(command);
  }

  public void setListeners() {
    // If listener setup is requested before any view is attached, it runs on the first view to
    // attach, and only once.
    SetListenersCommand command = new SetListenersCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.setListeners();
    }

    viewCommands.afterApply(command);
  }

  public void setDontHaveText() {
    // No arguments are stored. Each call still adds its own command, so repeated detached calls
    // all replay.
    SetDontHaveTextCommand command = new SetDontHaveTextCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.setDontHaveText();
    }

    viewCommands.afterApply(command);
  }

  public void openChatActivity() {
    // Delivered to each view attached at call time and then cleared, so a view that reattaches
    // later does not get it a second time.
    OpenChatActivityCommand command = new OpenChatActivityCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.openChatActivity();
    }

    viewCommands.afterApply(command);
  }

  public void addFacebookButton() {
    // A view that attaches after this delivery does not receive it, since the command was cleared
    // once the attached views handled it.
    AddFacebookButtonCommand command = new AddFacebookButtonCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.addFacebookButton();
    }

    viewCommands.afterApply(command);
  }

  public void openSigUpWithFacebookCredentials() {
    // Carries no arguments, so anything the view method needs must already be held by the view
    // when the command runs.
    OpenSigUpWithFacebookCredentialsCommand command = new OpenSigUpWithFacebookCredentialsCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.openSigUpWithFacebookCredentials();
    }

    viewCommands.afterApply(command);
  }

  public void start() {
    StartCommand command = new StartCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.start();
    }

    viewCommands.afterApply(command);
  }

  public void hideProgress() {
    // A hideProgress and a showProgress queued while detached replay in call order, because the
    // strategy appends each to one list.
    HideProgressCommand command = new HideProgressCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.hideProgress();
    }

    viewCommands.afterApply(command);
  }

  public void showProgress(String message) {
    ShowProgressCommand command = new ShowProgressCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.showProgress(message);
    }

    viewCommands.afterApply(command);
  }

  public void showProgress() {
    // Uses ShowProgress1Command so that a replay reaches the no-argument overload.
    ShowProgress1Command command = new ShowProgress1Command();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(command);
  }

  public void showError(String message) {
    ShowErrorCommand command = new ShowErrorCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(command);
  }

  public void showError(int message) {
    // The int is carried unchanged, and replay picks showError(int) through the command class
    // rather than by the value.
    ShowError1Command command = new ShowError1Command(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(command);
  }

  public void setViews() {
    SetViewsCommand command = new SetViewsCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.setViews();
    }

    viewCommands.afterApply(command);
  }

  public void setEmptyError(EditText editText) {
    // The command holds this exact EditText, so a replay marks that instance even if the newly
    // attached view shows another.
    SetEmptyErrorCommand command = new SetEmptyErrorCommand(editText);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.setEmptyError(editText);
    }

    viewCommands.afterApply(command);
  }

  public void setSpecificError(EditText editText, String error) {
    // The field and error text travel together and replay as one call.
    SetSpecificErrorCommand command = new SetSpecificErrorCommand(editText, error);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.setSpecificError(editText, error);
    }

    viewCommands.afterApply(command);
  }

  public void showMessage(String message) {
    ShowMessageCommand command = new ShowMessageCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.showMessage(message);
    }

    viewCommands.afterApply(command);
  }

  public void openUrl(String url) {
    // A URL passed while detached is kept until a view attaches and is then delivered once.
    OpenUrlCommand command = new OpenUrlCommand(url);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (LoginView view : views) {
      view.openUrl(url);
    }

    viewCommands.afterApply(command);
  }

  /**
   * Holds the response for replay; its apply mirrors onLoginSuccesful above.
   */
  public class OnLoginSuccesfulCommand extends ViewCommand<LoginView> {
    public final LoginResponse response;

    OnLoginSuccesfulCommand(LoginResponse response) {
      // The tag names the method, and the strategy class sets the queue rule shared by all
      // commands here.
      super("onLoginSuccesful", OneExecutionStateStrategy.class);
      this.response = response;
    }

    /**
     * Called by the queue when restoring a newly attached view, so only that view receives the
     * replayed response.
     */
    public void apply(LoginView mvpView) {
      mvpView.onLoginSuccesful(response);
    }
  }

  public class SetListenersCommand extends ViewCommand<LoginView> {
    SetListenersCommand() {
      super("setListeners", OneExecutionStateStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.setListeners();
    }
  }

  public class SetDontHaveTextCommand extends ViewCommand<LoginView> {
    SetDontHaveTextCommand() {
      super("setDontHaveText", OneExecutionStateStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.setDontHaveText();
    }
  }

  public class OpenChatActivityCommand extends ViewCommand<LoginView> {
    OpenChatActivityCommand() {
      super("openChatActivity", OneExecutionStateStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.openChatActivity();
    }
  }

  public class AddFacebookButtonCommand extends ViewCommand<LoginView> {
    AddFacebookButtonCommand() {
      super("addFacebookButton", OneExecutionStateStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.addFacebookButton();
    }
  }

  public class OpenSigUpWithFacebookCredentialsCommand extends ViewCommand<LoginView> {
    OpenSigUpWithFacebookCredentialsCommand() {
      super("openSigUpWithFacebookCredentials", OneExecutionStateStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.openSigUpWithFacebookCredentials();
    }
  }

  public class StartCommand extends ViewCommand<LoginView> {
    StartCommand() {
      super("start", OneExecutionStateStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.start();
    }
  }

  public class HideProgressCommand extends ViewCommand<LoginView> {
    HideProgressCommand() {
      super("hideProgress", OneExecutionStateStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.hideProgress();
    }
  }

  public class ShowProgressCommand extends ViewCommand<LoginView> {
    public final String message;

    ShowProgressCommand(String message) {
      super("showProgress", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void apply(LoginView mvpView) {
      mvpView.showProgress(message);
    }
  }

  public class ShowProgress1Command extends ViewCommand<LoginView> {
    ShowProgress1Command() {
      // Carries the same showProgress tag as ShowProgressCommand. The queue tracks each command
      // object, so both overloads can wait side by side.
      super("showProgress", OneExecutionStateStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.showProgress();
    }
  }

  public class ShowErrorCommand extends ViewCommand<LoginView> {
    public final String message;

    ShowErrorCommand(String message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void apply(LoginView mvpView) {
      mvpView.showError(message);
    }
  }

  public class ShowError1Command extends ViewCommand<LoginView> {
    /**
     * An int field, unlike the String one in ShowErrorCommand.
     */
    public final int message;

    ShowError1Command(int message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void apply(LoginView mvpView) {
      mvpView.showError(message);
    }
  }

  public class SetViewsCommand extends ViewCommand<LoginView> {
    SetViewsCommand() {
      super("setViews", OneExecutionStateStrategy.class);
    }

    public void apply(LoginView mvpView) {
      mvpView.setViews();
    }
  }

  public class SetEmptyErrorCommand extends ViewCommand<LoginView> {
    public final EditText editText;

    SetEmptyErrorCommand(EditText editText) {
      super("setEmptyError", OneExecutionStateStrategy.class);
      this.editText = editText;
    }

    public void apply(LoginView mvpView) {
      mvpView.setEmptyError(editText);
    }
  }

  public class SetSpecificErrorCommand extends ViewCommand<LoginView> {
    public final EditText editText;

    /**
     * Stored beside editText, so apply passes both in their original order.
     */
    public final String error;

    SetSpecificErrorCommand(EditText editText, String error) {
      super("setSpecificError", OneExecutionStateStrategy.class);
      this.editText = editText;
      this.error = error;
    }

    public void apply(LoginView mvpView) {
      mvpView.setSpecificError(editText, error);
    }
  }

  public class ShowMessageCommand extends ViewCommand<LoginView> {
    public final String message;

    ShowMessageCommand(String message) {
      super("showMessage", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void apply(LoginView mvpView) {
      mvpView.showMessage(message);
    }
  }

  public class OpenUrlCommand extends ViewCommand<LoginView> {
    public final String url;

    OpenUrlCommand(String url) {
      super("openUrl", OneExecutionStateStrategy.class);
      this.url = url;
    }

    /**
     * The URL string reaches openUrl exactly as it was given.
     */
    public void apply(LoginView mvpView) {
      mvpView.openUrl(url);
    }
  }
}
