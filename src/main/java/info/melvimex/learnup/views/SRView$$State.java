/*
 * Forwards SRView calls from a presenter to every attached view while recording each one as a
 * command in the shared viewCommands queue. Each method builds its command, calls beforeApply,
 * returns early if no view is attached, otherwise invokes the method on each view in views, and
 * then calls afterApply. With OneExecutionStateStrategy a command delivered live is removed again
 * after delivery, but one issued while detached stays queued until a view attaches and the
 * command's apply replays it. The card methods store list references, so the lists themselves, not
 * snapshots, travel through the queue.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.ObjectiveCard;
import info.melvimex.learnup.models.SRBatch;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Besides the BaseView calls shared with other screens, this state handles three card calls:
 * showCards, closeSR and showAllCards, each with its own command class at the end.
 */
public  class SRView$$State extends MvpViewState<SRView> implements SRView {

    @Override
    public void showCards(String name, ArrayList<ObjectiveCard> objectiveCards) {
        // The name and the list go into one command, so a replay always pairs the title with the
        // same card list it was sent with.
        ShowCardsCommand showCardsCommand
                = new ShowCardsCommand(name, objectiveCards);
        viewCommands.beforeApply(showCardsCommand);

        // Returning here skips afterApply, so cards sent while no view is attached remain queued
        // and appear when a view attaches.
        if (hasNotView()) return;

        for (SRView view : views) {
            view.showCards(name, objectiveCards);
        }

        // Runs after every attached view has drawn the cards; for the one-execution strategy this
        // drops the command, so reattaching does not redraw them from the queue.
        viewCommands.afterApply(showCardsCommand);
    }

    @Override
    public void closeSR(boolean isCompleted) {
        // The flag is kept as a boolean in CloseSRCommand, where the field is called
        // isCardsCompleted though it holds the same value as isCompleted.
        CloseSRCommand closeSRCommand
                = new CloseSRCommand(isCompleted);
        viewCommands.beforeApply(closeSRCommand);

        if (hasNotView()) return;

        for (SRView view : views) {
            view.closeSR(isCompleted);
        }

        viewCommands.afterApply(closeSRCommand);
    }

    @Override
    public void showAllCards(ArrayList<SRBatch> srBatches) {
        // Only the reference to srBatches is stored, so any change to that list after this call
        // but before a queued replay is visible to the view when the replay happens.
        ShowAllCardsCommand showAllCardsCommand
                = new ShowAllCardsCommand(srBatches);
        viewCommands.beforeApply(showAllCardsCommand);

        if (hasNotView()) return;

        for (SRView view : views) {
            view.showAllCards(srBatches);
        }

        viewCommands.afterApply(showAllCardsCommand);
    }

    @Override
    public void start() {
        StartCommand startCommand
                = new StartCommand();
        // beforeApply comes first in every method; if it ran after the view check, a start issued
        // while detached would never be recorded.
        viewCommands.beforeApply(startCommand);

        if (hasNotView()) return;

        for (SRView view : views) {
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

        for (SRView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showProgress(String message) {
        ShowProgressCommand showProgressCommand
                = new ShowProgressCommand(message);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (SRView view : views) {
            view.showProgress(message);
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showProgress() {
        // This is the no-argument showProgress; it records ShowProgress1Command, which shares the
        // tag showProgress with the message variant above.
        ShowProgress1Command showProgress1Command
                = new ShowProgress1Command();
        viewCommands.beforeApply(showProgress1Command);

        if (hasNotView()) return;

        for (SRView view : views) {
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

        for (SRView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showError(int message) {
        // The int overload records ShowError1Command, a separate class from ShowErrorCommand
        // because the field type differs, though both use the tag showError.
        ShowError1Command showError1Command
                = new ShowError1Command(message);
        viewCommands.beforeApply(showError1Command);

        if (hasNotView()) return;

        for (SRView view : views) {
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

        for (SRView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(setViewsCommand);
    }

    @Override
    public void setEmptyError(EditText editText) {
        // The command keeps this exact EditText instance, so replaying it after a reattach sets
        // the error on that same widget object.
        SetEmptyErrorCommand setEmptyErrorCommand
                = new SetEmptyErrorCommand(editText);
        viewCommands.beforeApply(setEmptyErrorCommand);

        if (hasNotView()) return;

        for (SRView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(setEmptyErrorCommand);
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        SetSpecificErrorCommand setSpecificErrorCommand
                = new SetSpecificErrorCommand(editText, error);
        viewCommands.beforeApply(setSpecificErrorCommand);

        if (hasNotView()) return;

        for (SRView view : views) {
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

        for (SRView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void openUrl(String url) {
        // A URL requested while detached is queued and handed to openUrl once on the next attach,
        // then removed like every other command.
        OpenUrlCommand openUrlCommand
                = new OpenUrlCommand(url);
        viewCommands.beforeApply(openUrlCommand);

        if (hasNotView()) return;

        for (SRView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(openUrlCommand);
    }

    /**
     * Inner classes hold a link to the enclosing state object, and their package-private
     * constructors mean outside this package only the methods above build them.
     */
    public class OpenUrlCommand extends ViewCommand<SRView> {
        public final String url;

        OpenUrlCommand(String url) {
            // The tag names the view method, and the strategy class controls how this command is
            // added to and removed from the queue.
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.openUrl(url);
        }
    }

    public class ShowMessageCommand extends ViewCommand<SRView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * Both arguments are kept so apply can repeat setSpecificError exactly as called.
     */
    public class SetSpecificErrorCommand extends ViewCommand<SRView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    public class SetEmptyErrorCommand extends ViewCommand<SRView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    /**
     * Holds nothing, so every setViews call made while detached is queued separately and replayed
     * in order.
     */
    public class SetViewsCommand extends ViewCommand<SRView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.setViews();
        }
    }

    /**
     * Holds the int exactly as passed, and apply gives it back to the int overload of showError.
     */
    public class ShowError1Command extends ViewCommand<SRView> {
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowErrorCommand extends ViewCommand<SRView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowProgress1Command extends ViewCommand<SRView> {
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<SRView> {
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.showProgress(message);
        }
    }

    public class HideProgressCommand extends ViewCommand<SRView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class StartCommand extends ViewCommand<SRView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.start();
        }
    }

    public class ShowAllCardsCommand extends ViewCommand<SRView> {
        /**
         * Holds the same ArrayList object the caller passed, not a copy.
         */
        public final ArrayList<SRBatch> srBatches;

        ShowAllCardsCommand(ArrayList<SRBatch> srBatches) {
            super("showAllCards", OneExecutionStateStrategy.class);
            this.srBatches = srBatches;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.showAllCards(srBatches);
        }
    }

    public class CloseSRCommand extends ViewCommand<SRView> {
        /**
         * Stores closeSR's isCompleted argument under a different name; apply passes it through
         * unchanged.
         */
        public final boolean isCardsCompleted;

        CloseSRCommand(boolean isCardsCompleted) {
            super("closeSR", OneExecutionStateStrategy.class);
            this.isCardsCompleted = isCardsCompleted;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.closeSR(isCardsCompleted);
        }
    }

    /**
     * Keeps the name and card list together so replay calls showCards with the original pair.
     */
    public class ShowCardsCommand extends ViewCommand<SRView> {
        public final String name;
        /**
         * Assigned from the objectiveCards argument; like srBatches, it is the caller's list
         * object, so later edits to it show up on replay.
         */
        public final ArrayList<ObjectiveCard> cards;

        ShowCardsCommand(String name, ArrayList<ObjectiveCard> cards) {
            super("showCards", OneExecutionStateStrategy.class);
            this.name = name;
            this.cards = cards;
        }

        @Override
        public void apply(SRView mvpView) {
            mvpView.showCards(name, cards);
        }
    }
}
