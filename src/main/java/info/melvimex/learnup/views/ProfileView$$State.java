/*
 * Sits between a presenter and any attached ProfileView screens, turning each interface call into
 * a command object that is recorded in the shared viewCommands queue and also sent to every view
 * in views. Each public method follows the same order: build the command, call beforeApply, return
 * early when no view is attached, otherwise call the same method on each attached view, then call
 * afterApply. Under OneExecutionStateStrategy, a command that reached a live view is dropped by
 * afterApply. A command issued with no view attached stays queued, so Moxy can replay it through
 * the command's apply when a view attaches.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Each nested command class keeps the call's arguments in final fields and re-issues the same view
 * method from apply, so a replayed call matches the original one argument for argument.
 */
public  class ProfileView$$State extends MvpViewState<ProfileView> implements ProfileView {

    @Override
    public void onOptionSelected(int pos) {
        // The position goes into the command before the view check, so a selection made while no
        // view is attached is still recorded and reaches the next view that attaches.
        OnOptionSelectedCommand onOptionSelectedCommand
                = new OnOptionSelectedCommand(pos);
        // beforeApply has to come before the early return; placed below it, calls made while the
        // screen is detached would never enter the queue and would be lost.
        viewCommands.beforeApply(onOptionSelectedCommand);

        // With no view attached the method stops here and never reaches afterApply, which is what
        // leaves the command queued for replay.
        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.onOptionSelected(pos);
        }

        // Reached only after every attached view has received the call; under the one-execution
        // strategy this removes the command, so a view that reattaches later does not see it a
        // second time.
        viewCommands.afterApply(onOptionSelectedCommand);
    }

    @Override
    public void start() {
        StartCommand startCommand
                = new StartCommand();
        viewCommands.beforeApply(startCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.start();
        }

        viewCommands.afterApply(startCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand
                = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showProgress(String message) {
        // showProgress has two overloads; this one keeps the message text in ShowProgressCommand,
        // while the no-argument form below uses ShowProgress1Command, and both pass the tag
        // showProgress.
        ShowProgressCommand showProgressCommand
                = new ShowProgressCommand(message);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showProgress(message);
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showProgress() {
        ShowProgress1Command showProgress1Command
                = new ShowProgress1Command();
        viewCommands.beforeApply(showProgress1Command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgress1Command);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand showErrorCommand
                = new ShowErrorCommand(message);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showError(int message) {
        // The int overload of showError needs its own class, ShowError1Command, because its field
        // is an int; it shares the tag showError with the String variant, but the two are still
        // separate queue entries.
        ShowError1Command showError1Command
                = new ShowError1Command(message);
        viewCommands.beforeApply(showError1Command);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showError1Command);
    }

    @Override
    public void setViews() {
        SetViewsCommand setViewsCommand
                = new SetViewsCommand();
        viewCommands.beforeApply(setViewsCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(setViewsCommand);
    }

    @Override
    public void setEmptyError(EditText editText) {
        // The EditText instance itself is stored in the command, so a queued command still points
        // at that widget when it is replayed, whichever view instance performs the replay.
        SetEmptyErrorCommand setEmptyErrorCommand
                = new SetEmptyErrorCommand(editText);
        viewCommands.beforeApply(setEmptyErrorCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(setEmptyErrorCommand);
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        // Both the field and the error text are captured together, so a replay sets exactly the
        // error that was requested for that field.
        SetSpecificErrorCommand setSpecificErrorCommand
                = new SetSpecificErrorCommand(editText, error);
        viewCommands.beforeApply(setSpecificErrorCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setSpecificError(editText, error);
        }

        viewCommands.afterApply(setSpecificErrorCommand);
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand showMessageCommand
                = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void openUrl(String url) {
        // Queued like every other call, so a URL requested while detached is passed to openUrl
        // once on the next attach instead of being dropped.
        OpenUrlCommand openUrlCommand
                = new OpenUrlCommand(url);
        viewCommands.beforeApply(openUrlCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(openUrlCommand);
    }

    /**
     * The command classes are inner rather than static, so each instance also holds a link to this
     * view state; their constructors are package-private, so outside this package only the methods
     * above can create them.
     */
    public class OpenUrlCommand extends ViewCommand<ProfileView> {
        public final String url;

        OpenUrlCommand(String url) {
            // The first argument is the tag naming the view method, and the second is the strategy
            // class that decides how the queue adds and removes this command.
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.openUrl(url);
        }
    }

    public class ShowMessageCommand extends ViewCommand<ProfileView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * Two final fields carry both arguments of setSpecificError so that apply can repeat the call
     * unchanged.
     */
    public class SetSpecificErrorCommand extends ViewCommand<ProfileView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    public class SetEmptyErrorCommand extends ViewCommand<ProfileView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    /**
     * Carries no arguments, so instances are interchangeable; two setViews calls made while
     * detached both go into the queue and are both replayed, since nothing here merges them.
     */
    public class SetViewsCommand extends ViewCommand<ProfileView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.setViews();
        }
    }

    /**
     * The int message keeps whatever number the caller passed; apply hands it straight back to the
     * int overload of showError.
     */
    public class ShowError1Command extends ViewCommand<ProfileView> {
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowErrorCommand extends ViewCommand<ProfileView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * No state to hold; apply calls the no-argument showProgress, unlike ShowProgressCommand
     * below, which carries a message.
     */
    public class ShowProgress1Command extends ViewCommand<ProfileView> {
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<ProfileView> {
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showProgress(message);
        }
    }

    public class HideProgressCommand extends ViewCommand<ProfileView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Like the other argument-free commands, this only names the method to call on replay.
     */
    public class StartCommand extends ViewCommand<ProfileView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.start();
        }
    }

    /**
     * pos is stored as given, with no range check, so whatever the caller passed reaches
     * onOptionSelected unchanged.
     */
    public class OnOptionSelectedCommand extends ViewCommand<ProfileView> {
        public final int pos;

        OnOptionSelectedCommand(int pos) {
            super("onOptionSelected", OneExecutionStateStrategy.class);
            this.pos = pos;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.onOptionSelected(pos);
        }
    }
}
