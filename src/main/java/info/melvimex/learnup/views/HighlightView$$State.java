/*
 * Lets a presenter drive a HighlightView whether or not a screen is attached, by standing between
 * them and turning each call into a ViewCommand. Every method follows one path: wrap the arguments
 * in a matching command, hand it to the inherited viewCommands queue, call the same method on each
 * attached view, then report the delivery back to the queue. All commands use
 * OneExecutionStateStrategy, so a call that finds no view waits in the queue and is replayed
 * through its apply method exactly once when a view attaches. The queue and the views set are the
 * only shared state.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.TimeLineItem;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements HighlightView itself, so a presenter can hold this object in place of the real view;
 * the inherited views set holds whatever views are attached at the moment.
 */
public class HighlightView$$State extends MvpViewState<HighlightView> implements HighlightView {

    /**
     * Records one setHighlights call; apply gives the stored list to a view that attaches after
     * the call was queued.
     */
    public class SetHighlightsCommand extends ViewCommand<HighlightView> {
        /**
         * Holds the caller's list reference as passed, so changes made to that list before replay
         * show up when apply runs.
         */
        public final ArrayList<TimeLineItem> highlights;

        SetHighlightsCommand(ArrayList<TimeLineItem> highlights) {
            // The tag names the method, and the strategy class makes the queue keep the command
            // only until it has been delivered once.
            super("setHighlights", OneExecutionStateStrategy.class);
            this.highlights = highlights;
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.setHighlights(highlights);
        }
    }

    @Override
    public void setHighlights(ArrayList<TimeLineItem> highlights) {
        SetHighlightsCommand command = new SetHighlightsCommand(highlights);
        // Queuing comes before the view check, so if the next line returns early the command is
        // already waiting for the next view to attach.
        viewCommands.beforeApply(command);

        // No attached view: return without afterApply, so the command stays queued rather than
        // being lost.
        if (hasNotView()) return;

        // Live delivery calls each attached view directly, not through apply; with two views
        // attached, both receive the same list instance.
        for (HighlightView view : views) {
            view.setHighlights(highlights);
        }

        // Removes the delivered command, so a view attaching later does not get these highlights a
        // second time.
        viewCommands.afterApply(command);
    }

    public class SetResponsesCommand extends ViewCommand<HighlightView> {
        public final ArrayList<TimeLineItem> responses;

        SetResponsesCommand(ArrayList<TimeLineItem> responses) {
            // Same queue, check, deliver, remove order as setHighlights, carrying the responses
            // list by reference.
            super("setResponses", OneExecutionStateStrategy.class);
            this.responses = responses;
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.setResponses(responses);
        }
    }

    @Override
    public void setResponses(ArrayList<TimeLineItem> responses) {
        SetResponsesCommand command = new SetResponsesCommand(responses);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.setResponses(responses);
        }

        viewCommands.afterApply(command);
    }

    public class StartCommand extends ViewCommand<HighlightView> {
        /**
         * Takes no arguments, yet each start call creates its own command, so two calls made while
         * detached queue two commands and replay start twice.
         */
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.start();
        }
    }

    @Override
    public void start() {
        StartCommand command = new StartCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.start();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressCommand extends ViewCommand<HighlightView> {
        HideProgressCommand() {
            // Queued independently of the showProgress commands; a showProgress then hideProgress
            // made while detached replay in that order, leaving progress hidden.
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<HighlightView> {
        public final String message;

        ShowProgressCommand(String message) {
            // Shares the showProgress tag with ShowProgress1Command; this strategy queues each
            // command on its own and never replaces by tag, so the two overloads do not merge.
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.showProgress(message);
        }
    }

    @Override
    public void showProgress(String message) {
        ShowProgressCommand command = new ShowProgressCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.showProgress(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Covers the no-argument showProgress overload; it needs its own class because apply must call
     * that overload and not the String one.
     */
    public class ShowProgress1Command extends ViewCommand<HighlightView> {
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        ShowProgress1Command command = new ShowProgress1Command();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<HighlightView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowError1Command extends ViewCommand<HighlightView> {
        /**
         * Kept as a plain int and passed through unchanged; the command class, not its shared
         * showError tag, decides that replay calls the int overload.
         */
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showError(int message) {
        ShowError1Command command = new ShowError1Command(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    public class SetViewsCommand extends ViewCommand<HighlightView> {
        SetViewsCommand() {
            // setViews carries no data but still goes through the queue, so an early call reaches
            // the first view to attach.
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.setViews();
        }
    }

    @Override
    public void setViews() {
        SetViewsCommand command = new SetViewsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(command);
    }

    public class SetEmptyErrorCommand extends ViewCommand<HighlightView> {
        /**
         * While this command waits in the queue, the EditText stays reachable from this state
         * object.
         */
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    @Override
    public void setEmptyError(EditText editText) {
        SetEmptyErrorCommand command = new SetEmptyErrorCommand(editText);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(command);
    }

    public class SetSpecificErrorCommand extends ViewCommand<HighlightView> {
        public final EditText editText;
        public final String error;

        /**
         * Captures the field and the text together, so replay applies this error to the same
         * EditText that was passed in.
         */
        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        SetSpecificErrorCommand command = new SetSpecificErrorCommand(editText, error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.setSpecificError(editText, error);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMessageCommand extends ViewCommand<HighlightView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        // A message sent while detached is shown once on the next attach, not repeated for every
        // later attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class OpenUrlCommand extends ViewCommand<HighlightView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(HighlightView mvpView) {
            mvpView.openUrl(url);
        }
    }

    @Override
    public void openUrl(String url) {
        // The url reaches the view exactly as given; this class neither checks nor changes it.
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HighlightView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }
}
