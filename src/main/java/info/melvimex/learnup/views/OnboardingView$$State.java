/*
 * Records each call made on the onboarding screen's view interface as a command object and
 * forwards it to whatever views are attached. Each interface method builds its command, hands it
 * to viewCommands.beforeApply, and then stops if no view is attached; otherwise it calls the same
 * method on every attached view and finishes with afterApply. Every command here uses the
 * one-execution strategy, under which beforeApply queues the command and afterApply drops it. So a
 * call made while no view is attached waits in the queue and runs once on the next view to attach.
 * Each command's apply method is what replays the stored arguments.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.TimeLineModel;
import info.melvimex.learnup.models.timeline.Reply;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Acts as the view the presenter talks to; the views set and the viewCommands queue come from
 * MvpViewState and are shared by every method below.
 */
public class OnboardingView$$State extends MvpViewState<OnboardingView> implements OnboardingView {
    /**
     * Command for showTypingView; it carries no arguments, so replaying it needs only the target
     * view.
     */
    public class ShowTypingViewCommand extends ViewCommand<OnboardingView> {
        ShowTypingViewCommand() {
            // The first argument is the command's tag and the second its strategy; the strategy
            // decides how beforeApply and afterApply change the queue.
            super("showTypingView", OneExecutionStateStrategy.class);
        }

        /**
         * Runs when a queued command is replayed onto a view that attaches later, not on the
         * direct path through showTypingView.
         */
        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.showTypingView();
        }
    }

    @Override
    public void showTypingView() {
        // A fresh instance is made per call, so two calls made while detached give two queued
        // commands, each replayed once.
        ShowTypingViewCommand command = new ShowTypingViewCommand();
        // Must run before the view check: this is what queues the command when nothing is
        // attached, so the call still reaches a later view.
        viewCommands.beforeApply(command);

        // With no attached view the method returns before afterApply, leaving the command queued
        // for replay on the next attach.
        if (hasNotView()) {
            return;
        }

        // Attached views get the method called directly rather than through command.apply.
        for (OnboardingView view : views) {
            view.showTypingView();
        }

        // Removes the command again once delivered, so it is not replayed on views that attach
        // later; if a view threw above, this is skipped and the command stays queued.
        viewCommands.afterApply(command);
    }

    /**
     * Same queue-then-deliver flow as showTypingView, for hideTypingView; the two commands are
     * separate, so if both are queued while detached they replay in the order they were called.
     */
    public class HideTypingViewCommand extends ViewCommand<OnboardingView> {
        HideTypingViewCommand() {
            super("hideTypingView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.hideTypingView();
        }
    }

    @Override
    public void hideTypingView() {
        HideTypingViewCommand command = new HideTypingViewCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OnboardingView view : views) {
            view.hideTypingView();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the TimeLineModel passed to showEntries; the final field keeps the same object
     * reference, so a later replay shows that model as it stands at replay time, not a snapshot.
     */
    public class ShowEntriesCommand extends ViewCommand<OnboardingView> {
        public final TimeLineModel entries;

        ShowEntriesCommand(TimeLineModel entries) {
            super("showEntries", OneExecutionStateStrategy.class);
            this.entries = entries;
        }

        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.showEntries(entries);
        }
    }

    @Override
    public void showEntries(TimeLineModel entries) {
        // The command is built with the same entries reference the views below receive, so direct
        // delivery and any later replay pass the identical object.
        ShowEntriesCommand command = new ShowEntriesCommand(entries);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OnboardingView view : views) {
            view.showEntries(entries);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the list given to showReadEntries by reference; the list is not copied, so changes
     * made to it before a queued replay are what the view will see.
     */
    public class ShowReadEntriesCommand extends ViewCommand<OnboardingView> {
        public final ArrayList<TimeLineItem> entries;

        ShowReadEntriesCommand(ArrayList<TimeLineItem> entries) {
            super("showReadEntries", OneExecutionStateStrategy.class);
            this.entries = entries;
        }

        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.showReadEntries(entries);
        }
    }

    @Override
    public void showReadEntries(ArrayList<TimeLineItem> entries) {
        ShowReadEntriesCommand command = new ShowReadEntriesCommand(entries);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OnboardingView view : views) {
            view.showReadEntries(entries);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the list handed to showEntriesOneByOne; if the call comes while detached, the queued
     * list is delivered once to the next view that attaches.
     */
    public class ShowEntriesOneByOneCommand extends ViewCommand<OnboardingView> {
        public final ArrayList<TimeLineItem> entries;

        ShowEntriesOneByOneCommand(ArrayList<TimeLineItem> entries) {
            super("showEntriesOneByOne", OneExecutionStateStrategy.class);
            this.entries = entries;
        }

        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.showEntriesOneByOne(entries);
        }
    }

    @Override
    public void showEntriesOneByOne(ArrayList<TimeLineItem> entries) {
        ShowEntriesOneByOneCommand command = new ShowEntriesOneByOneCommand(entries);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OnboardingView view : views) {
            // Every attached view receives the same list instance, so a view that changes it
            // affects what later views in this loop see.
            view.showEntriesOneByOne(entries);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Argument-free command for displaySignup; like the others it is dropped after one delivery,
     * so a view that attaches after the call does not get it again.
     */
    public class DisplaySignupCommand extends ViewCommand<OnboardingView> {
        DisplaySignupCommand() {
            super("displaySignup", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.displaySignup();
        }
    }

    @Override
    public void displaySignup() {
        DisplaySignupCommand command = new DisplaySignupCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OnboardingView view : views) {
            view.displaySignup();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for signupComplete; it is queued when detached, so a call made while no view is
     * attached still reaches the next view once.
     */
    public class SignupCompleteCommand extends ViewCommand<OnboardingView> {
        SignupCompleteCommand() {
            super("signupComplete", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.signupComplete();
        }
    }

    @Override
    public void signupComplete() {
        SignupCompleteCommand command = new SignupCompleteCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OnboardingView view : views) {
            view.signupComplete();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Captures the reply, the timeline item and the int position at call time; a later replay
     * passes that same position even if the view's contents changed in the meantime.
     */
    public class OnUpdateReplySuccessCommand extends ViewCommand<OnboardingView> {
        public final Reply reply;
        public final TimeLineItem timeLineItem;
        public final int position;

        OnUpdateReplySuccessCommand(Reply reply, TimeLineItem timeLineItem, int position) {
            super("onUpdateReplySuccess", OneExecutionStateStrategy.class);
            this.reply = reply;
            this.timeLineItem = timeLineItem;
            this.position = position;
        }

        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.onUpdateReplySuccess(reply, timeLineItem, position);
        }
    }

    @Override
    public void onUpdateReplySuccess(Reply reply, TimeLineItem timeLineItem, int position) {
        // Argument order here must match both the constructor and onUpdateReplySuccess, since
        // reply, item and position are passed by position.
        OnUpdateReplySuccessCommand command = new OnUpdateReplySuccessCommand(reply, timeLineItem, position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OnboardingView view : views) {
            view.onUpdateReplySuccess(reply, timeLineItem, position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for dissmiss, with the tag spelled the same as the method.
     */
    public class DissmissCommand extends ViewCommand<OnboardingView> {
        DissmissCommand() {
            super("dissmiss", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.dissmiss();
        }
    }

    @Override
    public void dissmiss() {
        DissmissCommand command = new DissmissCommand();
        viewCommands.beforeApply(command);

        // A dissmiss call made while detached waits in the queue and is applied once when a view
        // next attaches.
        if (hasNotView()) {
            return;
        }

        for (OnboardingView view : views) {
            view.dissmiss();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for start, which OnboardingView inherits rather than declares; the outline state
     * class holds its own StartCommand of the same shape.
     */
    public class StartCommand extends ViewCommand<OnboardingView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        for (OnboardingView view : views) {
            view.start();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Commands from here on cover the inherited view methods; each follows the same sequence of
     * beforeApply, attached check, delivery and afterApply.
     */
    public class HideProgressCommand extends ViewCommand<OnboardingView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        for (OnboardingView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the message for the String overload of showProgress; a null message is stored and
     * passed on as is.
     */
    public class ShowProgressCommand extends ViewCommand<OnboardingView> {
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        for (OnboardingView view : views) {
            view.showProgress(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for the no-argument showProgress overload; it uses the same showProgress tag as
     * ShowProgressCommand, so only the class, not the tag, tells the two apart.
     */
    public class ShowProgress1Command extends ViewCommand<OnboardingView> {
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        // Calling showProgress() and then showProgress(message) while detached queues two separate
        // commands, and both are replayed once.
        ShowProgress1Command command = new ShowProgress1Command();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (OnboardingView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * String overload of showError; the message is kept until the command is delivered once.
     */
    public class ShowErrorCommand extends ViewCommand<OnboardingView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        for (OnboardingView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for showError(int); it shares the showError tag with ShowErrorCommand, and the int
     * field's type fixes which overload runs on replay.
     */
    public class ShowError1Command extends ViewCommand<OnboardingView> {
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        for (OnboardingView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for setViews, with no arguments; a setViews call made before any view attaches is
     * replayed on the first one.
     */
    public class SetViewsCommand extends ViewCommand<OnboardingView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        for (OnboardingView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Keeps the EditText passed to setEmptyError by reference until the command is delivered and
     * removed from the queue.
     */
    public class SetEmptyErrorCommand extends ViewCommand<OnboardingView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        for (OnboardingView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Pairs the EditText with its error string; both are replayed together to setSpecificError.
     */
    public class SetSpecificErrorCommand extends ViewCommand<OnboardingView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        for (OnboardingView view : views) {
            view.setSpecificError(editText, error);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Command for showMessage; like every command here it is removed after delivery, so the
     * message is not shown again when a view reattaches.
     */
    public class ShowMessageCommand extends ViewCommand<OnboardingView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        for (OnboardingView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores the url string for openUrl exactly as given; no checking happens here, and the view
     * receives it unchanged.
     */
    public class OpenUrlCommand extends ViewCommand<OnboardingView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(OnboardingView mvpView) {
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

        // openUrl is called once per attached view, so with two views attached it runs twice.
        for (OnboardingView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }
}
