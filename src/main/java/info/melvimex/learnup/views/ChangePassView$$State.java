/*
 * Lets a presenter call ChangePassView methods whether or not a real view is attached. Each method
 * wraps the call and its arguments in a nested ViewCommand and records it with beforeApply in the
 * inherited viewCommands queue. It then calls the same method on every view in the inherited views
 * set and reports delivery with afterApply. Under OneExecutionStateStrategy the queue holds a
 * command from beforeApply until afterApply. A call made with no view attached therefore stays
 * queued and is replayed through the command's apply when a view attaches, while a delivered call
 * is dropped and never replayed.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Presenters hold this object in place of the view; the methods below read views and change
 * viewCommands, both inherited from MvpViewState, and keep no other state of their own.
 */
public class ChangePassView$$State extends MvpViewState<ChangePassView> implements ChangePassView {
    @Override
    public void onPasswordChanged() {
        // A fresh command is built on every call, so two calls queue two separate entries and
        // afterApply later removes only the one created here.
        info.melvimex.learnup.views.ChangePassView$$State.OnPasswordChangedCommand onPasswordChangedCommand = new info.melvimex.learnup.views.ChangePassView$$State.OnPasswordChangedCommand();
        // beforeApply has to run before the early return below because it is the step that records
        // the call; moving it after the check would lose any call made while no view is attached.
        viewCommands.beforeApply(onPasswordChangedCommand);

        // hasNotView is true when the views set is null or empty; returning here skips afterApply,
        // which leaves the command queued for the next view that attaches.
        if (hasNotView()) {
            return;
        }

        // Attached views get the call directly rather than through the command's apply, which is
        // used only when the queue is replayed to a newly attached view.
        for (ChangePassView view : views) {
            view.onPasswordChanged();
        }

        // Under OneExecutionStateStrategy this removes the command from the queue, so a view
        // attaching later does not receive onPasswordChanged a second time.
        viewCommands.afterApply(onPasswordChangedCommand);
    }

    @Override
    public void finishScreen() {
        // For example, finishScreen called while no view is attached runs once on the next view
        // that attaches, then is removed like any delivered command.
        info.melvimex.learnup.views.ChangePassView$$State.FinishScreenCommand finishScreenCommand = new info.melvimex.learnup.views.ChangePassView$$State.FinishScreenCommand();
        viewCommands.beforeApply(finishScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.finishScreen();
        }

        viewCommands.afterApply(finishScreenCommand);
    }

    @Override
    public void setListeners() {
        // If setListeners is called twice while detached, both commands stay queued and the
        // attaching view receives setListeners twice.
        info.melvimex.learnup.views.ChangePassView$$State.SetListenersCommand setListenersCommand = new info.melvimex.learnup.views.ChangePassView$$State.SetListenersCommand();
        viewCommands.beforeApply(setListenersCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.setListeners();
        }

        viewCommands.afterApply(setListenersCommand);
    }

    @Override
    public void start() {
        info.melvimex.learnup.views.ChangePassView$$State.StartCommand startCommand = new info.melvimex.learnup.views.ChangePassView$$State.StartCommand();
        viewCommands.beforeApply(startCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.start();
        }

        viewCommands.afterApply(startCommand);
    }

    @Override
    public void hideProgress() {
        // hideProgress is not matched against an earlier showProgress in the queue: if both are
        // called while detached, both stay queued and both are replayed to the attaching view.
        info.melvimex.learnup.views.ChangePassView$$State.HideProgressCommand hideProgressCommand = new info.melvimex.learnup.views.ChangePassView$$State.HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showProgress(String message) {
        // The message is captured in the command at call time, so a replay passes the same String
        // the presenter gave, null included, since nothing here checks it.
        info.melvimex.learnup.views.ChangePassView$$State.ShowProgressCommand showProgressCommand = new info.melvimex.learnup.views.ChangePassView$$State.ShowProgressCommand(message);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.showProgress(message);
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showProgress() {
        // This overload needs its own ShowProgress1Command because each command's apply calls
        // exactly one overload; it shares the tag "showProgress" with the String version.
        info.melvimex.learnup.views.ChangePassView$$State.ShowProgress1Command showProgressCommand = new info.melvimex.learnup.views.ChangePassView$$State.ShowProgress1Command();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showError(String message) {
        info.melvimex.learnup.views.ChangePassView$$State.ShowErrorCommand showErrorCommand = new info.melvimex.learnup.views.ChangePassView$$State.ShowErrorCommand(message);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showError(int message) {
        // The int overload is kept apart from the String one by the ShowError1Command class; the
        // same int reaches the view now or on replay.
        info.melvimex.learnup.views.ChangePassView$$State.ShowError1Command showErrorCommand = new info.melvimex.learnup.views.ChangePassView$$State.ShowError1Command(message);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setViews() {
        info.melvimex.learnup.views.ChangePassView$$State.SetViewsCommand setViewsCommand = new info.melvimex.learnup.views.ChangePassView$$State.SetViewsCommand();
        viewCommands.beforeApply(setViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(setViewsCommand);
    }

    @Override
    public void setEmptyError(EditText editText) {
        // The queued command keeps the EditText reference itself, so while the call waits for a
        // view, that widget object stays reachable from this state.
        info.melvimex.learnup.views.ChangePassView$$State.SetEmptyErrorCommand setEmptyErrorCommand = new info.melvimex.learnup.views.ChangePassView$$State.SetEmptyErrorCommand(editText);
        viewCommands.beforeApply(setEmptyErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(setEmptyErrorCommand);
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        // The field and the error text are stored together, so a replay calls setSpecificError
        // with the same pair in the same argument order.
        info.melvimex.learnup.views.ChangePassView$$State.SetSpecificErrorCommand setSpecificErrorCommand = new info.melvimex.learnup.views.ChangePassView$$State.SetSpecificErrorCommand(editText, error);
        viewCommands.beforeApply(setSpecificErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.setSpecificError(editText, error);
        }

        viewCommands.afterApply(setSpecificErrorCommand);
    }

    @Override
    public void showMessage(String message) {
        info.melvimex.learnup.views.ChangePassView$$State.ShowMessageCommand showMessageCommand = new info.melvimex.learnup.views.ChangePassView$$State.ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void openUrl(String url) {
        // The url is forwarded or queued unchanged; this class neither checks it nor opens
        // anything itself.
        info.melvimex.learnup.views.ChangePassView$$State.OpenUrlCommand openUrlCommand = new info.melvimex.learnup.views.ChangePassView$$State.OpenUrlCommand(url);
        viewCommands.beforeApply(openUrlCommand);

        if (hasNotView()) {
            return;
        }

        for (ChangePassView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(openUrlCommand);
    }

    /**
     * Carries no arguments; its apply repeats onPasswordChanged on a view that attaches while this
     * command is still queued. As a non-static inner class, each instance also references the
     * enclosing state object.
     */
    public class OnPasswordChangedCommand extends ViewCommand<ChangePassView> {
        OnPasswordChangedCommand() {
            // The first argument is the tag the queue records with the command; the second names
            // the strategy whose beforeApply and afterApply decide how long the command stays
            // queued.
            super("onPasswordChanged", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.onPasswordChanged();
        }
    }

    public class FinishScreenCommand extends ViewCommand<ChangePassView> {
        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.finishScreen();
        }
    }

    public class SetListenersCommand extends ViewCommand<ChangePassView> {
        SetListenersCommand() {
            super("setListeners", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.setListeners();
        }
    }

    public class StartCommand extends ViewCommand<ChangePassView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.start();
        }
    }

    public class HideProgressCommand extends ViewCommand<ChangePassView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<ChangePassView> {
        /**
         * Final and set once in the constructor, so the value replayed is the one the presenter
         * passed.
         */
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.showProgress(message);
        }
    }

    public class ShowProgress1Command extends ViewCommand<ChangePassView> {
        ShowProgress1Command() {
            // Same tag as ShowProgressCommand; afterApply removes by the command object rather
            // than by tag, so the two overloads do not displace one another in the queue.
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ChangePassView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowError1Command extends ViewCommand<ChangePassView> {
        /**
         * An int, unlike ShowErrorCommand's String, which is why the two showError overloads need
         * separate command classes.
         */
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.showError(message);
        }
    }

    public class SetViewsCommand extends ViewCommand<ChangePassView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.setViews();
        }
    }

    public class SetEmptyErrorCommand extends ViewCommand<ChangePassView> {
        /**
         * Replay passes this same EditText object, not a widget looked up on the newly attached
         * view.
         */
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    public class SetSpecificErrorCommand extends ViewCommand<ChangePassView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    public class ShowMessageCommand extends ViewCommand<ChangePassView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class OpenUrlCommand extends ViewCommand<ChangePassView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(ChangePassView mvpView) {
            mvpView.openUrl(url);
        }
    }
}
