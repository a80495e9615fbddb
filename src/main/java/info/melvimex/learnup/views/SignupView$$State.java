/*
 * Buffers calls aimed at a signup screen: the signup and social login results, the
 * Facebook-related callbacks, and the common progress, error and message calls. Each public method
 * creates a command holding its arguments and queues it with beforeApply on the inherited
 * viewCommands. If any view is attached, the method calls the same method on every attached view,
 * and then afterApply takes the command off the queue. A call made while no view is attached
 * therefore waits in the queue, and Moxy delivers it once through the command's apply when a view
 * attaches. All commands use OneExecutionStateStrategy, so none is replayed a second time.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.LoginResponse;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The queue in viewCommands is shared by every method here, so results such as onSignupSuccesful
 * and errors that arrive while the screen is detached are replayed in the order they were called.
 */
public class SignupView$$State extends MvpViewState<SignupView> implements SignupView {
    /**
     * The LoginResponse is captured in the command at call time. If the screen is detached, it
     * reaches the screen once, on attach, and the same object is passed to every attached view.
     */
    public void onSignupSuccesful(LoginResponse loginResponse) {
        OnSignupSuccesfulCommand onSignupSuccesfulCommand = new OnSignupSuccesfulCommand(loginResponse);
        this.viewCommands.beforeApply(onSignupSuccesfulCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).onSignupSuccesful(loginResponse);
            }
            // afterApply is reached only when a view exists, so it never removes a command that no
            // view has seen.
            this.viewCommands.afterApply(onSignupSuccesfulCommand);
        }
    }

    /**
     * setListeners queues like every other method; two calls before attachment produce two
     * commands and two setListeners calls on the view.
     */
    public void setListeners() {
        SetListenersCommand setListenersCommand = new SetListenersCommand();
        this.viewCommands.beforeApply(setListenersCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).setListeners();
            }
            this.viewCommands.afterApply(setListenersCommand);
        }
    }

    /**
     * addFacebookButton carries no argument; a delivered command is dropped, so re-attaching the
     * screen does not call it again.
     */
    public void addFacebookButton() {
        AddFacebookButtonCommand addFacebookButtonCommand = new AddFacebookButtonCommand();
        this.viewCommands.beforeApply(addFacebookButtonCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).addFacebookButton();
            }
            this.viewCommands.afterApply(addFacebookButtonCommand);
        }
    }

    /**
     * This shares LoginResponse with onSignupSuccesful but uses its own command class and tag, so
     * the screen can tell the two results apart on replay.
     */
    public void onSocialLoginSuccesful(LoginResponse loginResponse) {
        OnSocialLoginSuccesfulCommand onSocialLoginSuccesfulCommand = new OnSocialLoginSuccesfulCommand(loginResponse);
        this.viewCommands.beforeApply(onSocialLoginSuccesfulCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).onSocialLoginSuccesful(loginResponse);
            }
            this.viewCommands.afterApply(onSocialLoginSuccesfulCommand);
        }
    }

    /**
     * Like the other no-argument calls, this is kept only until its first delivery; if both this
     * and onSocialLoginSuccesful are queued while detached, both are replayed in call order.
     */
    public void noUserFoundWithFacebookToken() {
        NoUserFoundWithFacebookTokenCommand noUserFoundWithFacebookTokenCommand = new NoUserFoundWithFacebookTokenCommand();
        this.viewCommands.beforeApply(noUserFoundWithFacebookTokenCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).noUserFoundWithFacebookToken();
            }
            this.viewCommands.afterApply(noUserFoundWithFacebookTokenCommand);
        }
    }

    /**
     * start is delivered once; when the screen is detached at the call, the call is deferred to
     * the first attachment.
     */
    public void start() {
        StartCommand startCommand = new StartCommand();
        this.viewCommands.beforeApply(startCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).start();
            }
            this.viewCommands.afterApply(startCommand);
        }
    }

    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        this.viewCommands.beforeApply(hideProgressCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).hideProgress();
            }
            this.viewCommands.afterApply(hideProgressCommand);
        }
    }

    /**
     * showProgress(message) and showProgress() use separate command classes with one shared tag.
     * Each call adds its own entry, so neither overload cancels an earlier queued call of the
     * other.
     */
    public void showProgress(String message) {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand(message);
        this.viewCommands.beforeApply(showProgressCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).showProgress(message);
            }
            this.viewCommands.afterApply(showProgressCommand);
        }
    }

    public void showProgress() {
        ShowProgress1Command showProgress1Command = new ShowProgress1Command();
        this.viewCommands.beforeApply(showProgress1Command);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).showProgress();
            }
            this.viewCommands.afterApply(showProgress1Command);
        }
    }

    public void showError(String message) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).showError(message);
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }

    /**
     * The String and int overloads of showError keep their own command types, so a replay calls
     * the same overload the presenter called.
     */
    public void showError(int message) {
        ShowError1Command showError1Command = new ShowError1Command(message);
        this.viewCommands.beforeApply(showError1Command);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).showError(message);
            }
            this.viewCommands.afterApply(showError1Command);
        }
    }

    public void setViews() {
        SetViewsCommand setViewsCommand = new SetViewsCommand();
        this.viewCommands.beforeApply(setViewsCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).setViews();
            }
            this.viewCommands.afterApply(setViewsCommand);
        }
    }

    /**
     * The EditText is referenced by the queued command until the command is applied to a view.
     */
    public void setEmptyError(EditText editText) {
        SetEmptyErrorCommand setEmptyErrorCommand = new SetEmptyErrorCommand(editText);
        this.viewCommands.beforeApply(setEmptyErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).setEmptyError(editText);
            }
            this.viewCommands.afterApply(setEmptyErrorCommand);
        }
    }

    /**
     * The field and the error text travel together in one command, so on replay the error lands on
     * the field it was meant for.
     */
    public void setSpecificError(EditText editText, String error) {
        SetSpecificErrorCommand setSpecificErrorCommand = new SetSpecificErrorCommand(editText, error);
        this.viewCommands.beforeApply(setSpecificErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).setSpecificError(editText, error);
            }
            this.viewCommands.afterApply(setSpecificErrorCommand);
        }
    }

    public void showMessage(String message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(showMessageCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).showMessage(message);
            }
            this.viewCommands.afterApply(showMessageCommand);
        }
    }

    /**
     * With several views attached, each receives openUrl with the same string before the command
     * is removed.
     */
    public void openUrl(String url) {
        OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
        this.viewCommands.beforeApply(openUrlCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SignupView) it.next()).openUrl(url);
            }
            this.viewCommands.afterApply(openUrlCommand);
        }
    }

    /**
     * Holds the LoginResponse passed to the view method.
     */
    public class OnSignupSuccesfulCommand extends ViewCommand<SignupView> {
        public final LoginResponse loginResponse;

        OnSignupSuccesfulCommand(LoginResponse loginResponse) {
            super("onSignupSuccesful", OneExecutionStateStrategy.class);
            this.loginResponse = loginResponse;
        }

        /**
         * apply forwards the stored response unchanged, so a null response reaches the view as
         * null.
         */
        public void apply(SignupView signupView) {
            signupView.onSignupSuccesful(this.loginResponse);
        }
    }

    /**
     * Each command class gives ViewCommand a tag equal to the method name, plus the strategy
     * class. Moxy calls apply when it replays queued commands to an attached view.
     */
    public class SetListenersCommand extends ViewCommand<SignupView> {
        SetListenersCommand() {
            super("setListeners", OneExecutionStateStrategy.class);
        }

        public void apply(SignupView signupView) {
            signupView.setListeners();
        }
    }

    public class AddFacebookButtonCommand extends ViewCommand<SignupView> {
        AddFacebookButtonCommand() {
            super("addFacebookButton", OneExecutionStateStrategy.class);
        }

        public void apply(SignupView signupView) {
            signupView.addFacebookButton();
        }
    }

    /**
     * This is separate from OnSignupSuccesfulCommand even though it holds the same type, so replay
     * calls onSocialLoginSuccesful, not the signup callback.
     */
    public class OnSocialLoginSuccesfulCommand extends ViewCommand<SignupView> {
        public final LoginResponse loginResponse;

        OnSocialLoginSuccesfulCommand(LoginResponse loginResponse) {
            super("onSocialLoginSuccesful", OneExecutionStateStrategy.class);
            this.loginResponse = loginResponse;
        }

        public void apply(SignupView signupView) {
            signupView.onSocialLoginSuccesful(this.loginResponse);
        }
    }

    /**
     * It has no fields: the command alone records that the call happened.
     */
    public class NoUserFoundWithFacebookTokenCommand extends ViewCommand<SignupView> {
        NoUserFoundWithFacebookTokenCommand() {
            super("noUserFoundWithFacebookToken", OneExecutionStateStrategy.class);
        }

        public void apply(SignupView signupView) {
            signupView.noUserFoundWithFacebookToken();
        }
    }

    public class StartCommand extends ViewCommand<SignupView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        public void apply(SignupView signupView) {
            signupView.start();
        }
    }

    /**
     * hideProgress is queued like a progress start, so a showProgress and a hideProgress both
     * queued while detached reach the view in call order.
     */
    public class HideProgressCommand extends ViewCommand<SignupView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        public void apply(SignupView signupView) {
            signupView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<SignupView> {
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SignupView signupView) {
            signupView.showProgress(this.message);
        }
    }

    /**
     * The 1 suffix only separates this class from ShowProgressCommand; both pass showProgress as
     * the tag.
     */
    public class ShowProgress1Command extends ViewCommand<SignupView> {
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        public void apply(SignupView signupView) {
            signupView.showProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<SignupView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SignupView signupView) {
            signupView.showError(this.message);
        }
    }

    /**
     * Holds an int rather than text and forwards it to the int overload of showError.
     */
    public class ShowError1Command extends ViewCommand<SignupView> {
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SignupView signupView) {
            signupView.showError(this.message);
        }
    }

    public class SetViewsCommand extends ViewCommand<SignupView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        public void apply(SignupView signupView) {
            signupView.setViews();
        }
    }

    /**
     * editText is final; apply passes this exact reference to setEmptyError.
     */
    public class SetEmptyErrorCommand extends ViewCommand<SignupView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        public void apply(SignupView signupView) {
            signupView.setEmptyError(this.editText);
        }
    }

    /**
     * Both fields are final, so the pair cannot change between queueing and apply.
     */
    public class SetSpecificErrorCommand extends ViewCommand<SignupView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        public void apply(SignupView signupView) {
            signupView.setSpecificError(this.editText, this.error);
        }
    }

    public class ShowMessageCommand extends ViewCommand<SignupView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SignupView signupView) {
            signupView.showMessage(this.message);
        }
    }

    /**
     * url is stored as given and passed to openUrl unchanged when the command is applied.
     */
    public class OpenUrlCommand extends ViewCommand<SignupView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        public void apply(SignupView signupView) {
            signupView.openUrl(this.url);
        }
    }
}
