/*
 * Queues and delivers calls made on the course outline screen's view, following the same pattern
 * as the onboarding state class. Each method wraps its arguments in a command and passes it to
 * viewCommands.beforeApply. It returns early if no view is attached; otherwise it calls every
 * attached view and then afterApply. With the one-execution strategy on every command, a call made
 * while detached is kept and applied once to the next view that attaches, and a delivered call is
 * dropped so it never replays.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.Course;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Only setCourseDetail is specific to the outline view; the remaining commands cover the inherited
 * view methods.
 */
public class OutlineView$$State extends MvpViewState<OutlineView> implements OutlineView {
    /**
     * Keeps the Course by reference, so a queued replay hands the view the same object that was
     * passed to setCourseDetail.
     */
    public class SetCourseDetailCommand extends ViewCommand<OutlineView> {
        public final Course course;

        SetCourseDetailCommand(Course course) {
            super("setCourseDetail", OneExecutionStateStrategy.class);
            this.course = course;
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.setCourseDetail(course);
        }
    }

    @Override
    public void setCourseDetail(Course course) {
        // The command is built and queued before the attached check, so the course still reaches a
        // view if the call comes while none is attached.
        SetCourseDetailCommand command = new SetCourseDetailCommand(course);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, which keeps the command waiting in the queue.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets setCourseDetail with the same Course instance.
        for (OutlineView view : views) {
            view.setCourseDetail(course);
        }

        // Removing the delivered command stops a later attach from applying the course a second
        // time.
        viewCommands.afterApply(command);
    }

    /**
     * Argument-free command for start; several start calls while detached queue several commands,
     * each applied once.
     */
    public class StartCommand extends ViewCommand<OutlineView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.start();
        }
    }

    @Override
    public void start() {
        StartCommand command = new StartCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.start();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for hideProgress with no arguments; if it and a showProgress are both queued while
     * detached, they replay in the order they were called.
     */
    public class HideProgressCommand extends ViewCommand<OutlineView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.hideProgress();
        }

        // If any view throws in the loop above, this line is not reached and hideProgress stays
        // queued.
        viewCommands.afterApply(command);
    }

    /**
     * Command for showProgress(String); it stores the message as given, null included.
     */
    public class ShowProgressCommand extends ViewCommand<OutlineView> {
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.showProgress(message);
        }
    }

    @Override
    public void showProgress(String message) {
        ShowProgressCommand command = new ShowProgressCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.showProgress(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares the showProgress tag with ShowProgressCommand; the class, not the tag, decides which
     * overload apply calls.
     */
    public class ShowProgress1Command extends ViewCommand<OutlineView> {
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        ShowProgress1Command command = new ShowProgress1Command();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for showError(String), keeping the message until its single delivery.
     */
    public class ShowErrorCommand extends ViewCommand<OutlineView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for showError(int); the int field makes apply call the int overload, while the tag
     * is the same as the String version's.
     */
    public class ShowError1Command extends ViewCommand<OutlineView> {
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showError(int message) {
        ShowError1Command command = new ShowError1Command(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for setViews; a call made before any view attaches is applied to the first view that
     * does.
     */
    public class SetViewsCommand extends ViewCommand<OutlineView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.setViews();
        }
    }

    @Override
    public void setViews() {
        SetViewsCommand command = new SetViewsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the EditText reference passed to setEmptyError until delivery.
     */
    public class SetEmptyErrorCommand extends ViewCommand<OutlineView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    @Override
    public void setEmptyError(EditText editText) {
        SetEmptyErrorCommand command = new SetEmptyErrorCommand(editText);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the EditText and the error string together, so a replay restores both in a single
     * setSpecificError call.
     */
    public class SetSpecificErrorCommand extends ViewCommand<OutlineView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        SetSpecificErrorCommand command = new SetSpecificErrorCommand(editText, error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.setSpecificError(editText, error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for showMessage; once delivered it is removed, so a view that attaches afterwards
     * does not show the message again.
     */
    public class ShowMessageCommand extends ViewCommand<OutlineView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OutlineView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the url for openUrl unchanged.
     */
    public class OpenUrlCommand extends ViewCommand<OutlineView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(OutlineView mvpView) {
            mvpView.openUrl(url);
        }
    }

    @Override
    public void openUrl(String url) {
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // openUrl runs once per attached view, so two attached views each receive the same url.
        for (OutlineView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }
}
