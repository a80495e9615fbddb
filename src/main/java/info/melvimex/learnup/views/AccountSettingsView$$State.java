/*
 * Records each call made on the account-settings view as a command object and forwards it to every
 * attached view, so a presenter can call the view whether or not one is attached. Every public
 * method builds its command, passes it to the inherited viewCommands queue with beforeApply,
 * returns early when hasNotView reports no view, and otherwise calls the same method on each entry
 * in views before calling afterApply. All commands use OneExecutionStateStrategy. A call made with
 * no view attached waits in the queue until a view attaches, and a call already delivered is
 * removed and never replayed.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Plays the part of AccountSettingsView for the presenter by relaying and recording calls rather
 * than drawing anything. The views set and the viewCommands queue come from MvpViewState and are
 * shared by every method below.
 */
public class AccountSettingsView$$State extends MvpViewState<info.melvimex.learnup.views.AccountSettingsView> implements info.melvimex.learnup.views.AccountSettingsView {

    /**
     * The command is built before the view check so that it is queued even when nothing is
     * attached; without beforeApply, an onUserSaved call made with no view attached would never
     * reach a view.
     */
    @Override
    public void onUserSaved() {
        info.melvimex.learnup.views.AccountSettingsView$$State.OnUserSavedCommand onUserSavedCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.OnUserSavedCommand();
        // With OneExecutionStateStrategy, beforeApply appends the command to the queue.
        this.viewCommands.beforeApply(onUserSavedCommand);

        // Returning here skips afterApply on purpose, so the command stays queued and the first
        // view to attach receives it through OnUserSavedCommand.apply. Calling afterApply now
        // would remove the command and lose the call.
        if (this.hasNotView()) {
            return;
        }

        // Views attached now get the call directly, not through the command's apply; apply is used
        // only when the queue is replayed to a newly attached view.
        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.onUserSaved();
        }

        // afterApply lets the strategy remove the command now that it was delivered, so a view
        // attaching later does not receive onUserSaved a second time.
        this.viewCommands.afterApply(onUserSavedCommand);
    }

    /**
     * Queue entry for onUserSaved; it carries no arguments, so replay repeats the bare call.
     */
    public class OnUserSavedCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        OnUserSavedCommand() {
            // The string is the tag the queue knows the command by, and the class picks the
            // strategy that beforeApply and afterApply consult for it.
            super("onUserSaved", OneExecutionStateStrategy.class);
        }

        /**
         * Runs during replay and calls onUserSaved on the one view being restored.
         */
        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.onUserSaved();
        }
    }

    /**
     * onUserLoggedOut goes through the same queue, check, deliver and remove steps; if it is made
     * with no view attached, it reaches the first view to attach exactly once instead of being
     * lost.
     */
    @Override
    public void onUserLoggedOut() {
        info.melvimex.learnup.views.AccountSettingsView$$State.OnUserLoggedOutCommand onUserLoggedOutCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.OnUserLoggedOutCommand();
        this.viewCommands.beforeApply(onUserLoggedOutCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.onUserLoggedOut();
        }

        this.viewCommands.afterApply(onUserLoggedOutCommand);
    }

    public class OnUserLoggedOutCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        OnUserLoggedOutCommand() {
            super("onUserLoggedOut", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.onUserLoggedOut();
        }
    }

    /**
     * A createForm call made before any view attaches still reaches the first view that does,
     * because it waits in the queue until then.
     */
    @Override
    public void createForm() {
        info.melvimex.learnup.views.AccountSettingsView$$State.CreateFormCommand createFormCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.CreateFormCommand();
        this.viewCommands.beforeApply(createFormCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.createForm();
        }

        this.viewCommands.afterApply(createFormCommand);
    }

    public class CreateFormCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        CreateFormCommand() {
            super("createForm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.createForm();
        }
    }

    /**
     * finishScreen is delivered once, either to all views attached at the time of the call or, if
     * there are none, to the first view that attaches later, but never to both.
     */
    @Override
    public void finishScreen() {
        info.melvimex.learnup.views.AccountSettingsView$$State.FinishScreenCommand finishScreenCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.FinishScreenCommand();
        this.viewCommands.beforeApply(finishScreenCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.finishScreen();
        }

        this.viewCommands.afterApply(finishScreenCommand);
    }

    public class FinishScreenCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.finishScreen();
        }
    }

    /**
     * Queued calls are replayed in the order the presenter made them, so a setListeners call made
     * after createForm while no view is attached is still applied after it.
     */
    @Override
    public void setListeners() {
        info.melvimex.learnup.views.AccountSettingsView$$State.SetListenersCommand setListenersCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.SetListenersCommand();
        this.viewCommands.beforeApply(setListenersCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.setListeners();
        }

        this.viewCommands.afterApply(setListenersCommand);
    }

    public class SetListenersCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        SetListenersCommand() {
            super("setListeners", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.setListeners();
        }
    }

    /**
     * onDeleteAccount takes no arguments, so its command holds only the tag and the strategy.
     */
    @Override
    public void onDeleteAccount() {
        info.melvimex.learnup.views.AccountSettingsView$$State.OnDeleteAccountCommand onDeleteAccountCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.OnDeleteAccountCommand();
        this.viewCommands.beforeApply(onDeleteAccountCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.onDeleteAccount();
        }

        this.viewCommands.afterApply(onDeleteAccountCommand);
    }

    public class OnDeleteAccountCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        OnDeleteAccountCommand() {
            super("onDeleteAccount", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.onDeleteAccount();
        }
    }

    /**
     * start is deferred like the other calls when no view is attached.
     */
    @Override
    public void start() {
        info.melvimex.learnup.views.AccountSettingsView$$State.StartCommand startCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.StartCommand();
        this.viewCommands.beforeApply(startCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.start();
        }

        this.viewCommands.afterApply(startCommand);
    }

    public class StartCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.start();
        }
    }

    /**
     * If showProgress and then hideProgress are called while no view is attached, both commands
     * stay queued and are replayed in that order, so the attaching view ends with progress hidden.
     */
    @Override
    public void hideProgress() {
        info.melvimex.learnup.views.AccountSettingsView$$State.HideProgressCommand hideProgressCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.HideProgressCommand();
        this.viewCommands.beforeApply(hideProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.hideProgress();
        }

        this.viewCommands.afterApply(hideProgressCommand);
    }

    public class HideProgressCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * The message is stored in the command at call time, so a deferred replay passes the same text
     * the presenter gave.
     */
    @Override
    public void showProgress(String message) {
        info.melvimex.learnup.views.AccountSettingsView$$State.ShowProgressCommand showProgressCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.ShowProgressCommand(message);
        this.viewCommands.beforeApply(showProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.showProgress(message);
        }

        this.viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        /**
         * Final and set once in the constructor; apply reads it on replay.
         */
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.showProgress(message);
        }
    }

    /**
     * This no-argument overload uses ShowProgress1Command; the numeral only keeps its class name
     * apart from ShowProgressCommand, which takes a message.
     */
    @Override
    public void showProgress() {
        info.melvimex.learnup.views.AccountSettingsView$$State.ShowProgress1Command showProgressCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.ShowProgress1Command();
        this.viewCommands.beforeApply(showProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgress1Command extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        ShowProgress1Command() {
            // Shares the "showProgress" tag with ShowProgressCommand, so the two queued entries
            // can be told apart only by class, not by tag.
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * showError(String) and showError(int) have separate command classes, and each call is queued
     * and delivered on its own.
     */
    @Override
    public void showError(String message) {
        info.melvimex.learnup.views.AccountSettingsView$$State.ShowErrorCommand showErrorCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.ShowErrorCommand(message);
        this.viewCommands.beforeApply(showErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.showError(message);
        }

        this.viewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showError(int message) {
        info.melvimex.learnup.views.AccountSettingsView$$State.ShowError1Command showErrorCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.ShowError1Command(message);
        this.viewCommands.beforeApply(showErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.showError(message);
        }

        this.viewCommands.afterApply(showErrorCommand);
    }

    public class ShowError1Command extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        /**
         * Kept as an int so that apply calls the int overload of showError on replay, the same
         * overload the presenter called.
         */
        public final int message;

        ShowError1Command(int message) {
            // Uses the same "showError" tag as ShowErrorCommand.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * setViews follows the same deliver-or-defer path.
     */
    @Override
    public void setViews() {
        info.melvimex.learnup.views.AccountSettingsView$$State.SetViewsCommand setViewsCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.SetViewsCommand();
        this.viewCommands.beforeApply(setViewsCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.setViews();
        }

        this.viewCommands.afterApply(setViewsCommand);
    }

    public class SetViewsCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.setViews();
        }
    }

    /**
     * The command keeps the EditText reference itself, so a replay hands the attaching view the
     * same widget object that was passed in.
     */
    @Override
    public void setEmptyError(EditText editText) {
        info.melvimex.learnup.views.AccountSettingsView$$State.SetEmptyErrorCommand setEmptyErrorCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.SetEmptyErrorCommand(editText);
        this.viewCommands.beforeApply(setEmptyErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.setEmptyError(editText);
        }

        this.viewCommands.afterApply(setEmptyErrorCommand);
    }

    public class SetEmptyErrorCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    /**
     * Both arguments are captured together, so a replay pairs each widget with the error text it
     * was given.
     */
    @Override
    public void setSpecificError(EditText editText, String error) {
        info.melvimex.learnup.views.AccountSettingsView$$State.SetSpecificErrorCommand setSpecificErrorCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.SetSpecificErrorCommand(editText, error);
        this.viewCommands.beforeApply(setSpecificErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.setSpecificError(editText, error);
        }

        this.viewCommands.afterApply(setSpecificErrorCommand);
    }

    public class SetSpecificErrorCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    /**
     * showMessage keeps its text for replay in the same way as the other message calls.
     */
    @Override
    public void showMessage(String message) {
        info.melvimex.learnup.views.AccountSettingsView$$State.ShowMessageCommand showMessageCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.ShowMessageCommand(message);
        this.viewCommands.beforeApply(showMessageCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.showMessage(message);
        }

        this.viewCommands.afterApply(showMessageCommand);
    }

    public class ShowMessageCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * With no view attached, the url is not opened now; it is held and sent to the first view that
     * attaches, and it is removed after that one delivery.
     */
    @Override
    public void openUrl(String url) {
        info.melvimex.learnup.views.AccountSettingsView$$State.OpenUrlCommand openUrlCommand = new info.melvimex.learnup.views.AccountSettingsView$$State.OpenUrlCommand(url);
        this.viewCommands.beforeApply(openUrlCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AccountSettingsView view : this.views) {
            view.openUrl(url);
        }

        this.viewCommands.afterApply(openUrlCommand);
    }

    public class OpenUrlCommand extends ViewCommand<info.melvimex.learnup.views.AccountSettingsView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AccountSettingsView mvpView) {
            mvpView.openUrl(url);
        }
    }
}
