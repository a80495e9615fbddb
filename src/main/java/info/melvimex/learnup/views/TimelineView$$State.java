/*
 * Records each TimelineView call as a command object and relays it to the attached views, so a
 * presenter can call the view whether or not one is bound at the moment. Each overriding method
 * builds the matching nested command and hands it to viewCommands.beforeApply. It returns early
 * when no view is attached; otherwise it calls the same method on every view in views and then
 * hands the command to afterApply. Every command uses OneExecutionStateStrategy, under which Moxy
 * keeps a command queued from beforeApply until afterApply removes it. A call made while detached
 * is therefore replayed once when a view attaches, and a delivered call is not replayed again. The
 * nested classes hold each call's arguments in final fields and repeat the call in apply when the
 * queue is replayed.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import com.android.billingclient.api.Purchase;

import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.TimeLineModel;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.models.timeline.Reply;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * MvpViewState supplies the views set, the viewCommands queue and hasNotView(). Implementing
 * TimelineView lets the presenter hold this object in place of a real view.
 */
public class TimelineView$$State extends MvpViewState<TimelineView> implements TimelineView {

    @Override
    public void showTypingView() {
        ShowTypingViewCommand showTypingViewCommand = new ShowTypingViewCommand();
        // The command is queued before the attach check, and that order is what keeps a call made
        // while detached. If beforeApply moved below the early return, such a call would be
        // dropped instead of replayed later.
        viewCommands.beforeApply(showTypingViewCommand);

        // With no view attached, afterApply is skipped and the command stays queued. It is applied
        // when a view next attaches.
        if (hasNotView()) return;

        // Each attached view receives the call, so two views attached at the same time would both
        // run it.
        for(TimelineView view : views) {
            view.showTypingView();
        }

        // Under OneExecutionStateStrategy this removes the command from the queue, so a view that
        // attaches later does not receive showTypingView a second time.
        viewCommands.afterApply(showTypingViewCommand);
    }

    @Override
    public void hideTypingView() {
        HideTypingViewCommand hideTypingViewCommand = new HideTypingViewCommand();
        // Show and hide are separate commands with their own tags. Whether both end up queued
        // depends on the strategy, and this strategy keeps each one until it is delivered.
        viewCommands.beforeApply(hideTypingViewCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.hideTypingView();
        }

        viewCommands.afterApply(hideTypingViewCommand);
    }

    @Override
    public void showEntries(TimeLineModel timeLineModel) {
        // The command stores the same TimeLineModel reference, not a copy. Changes made to the
        // model before a queued replay are seen by the view when the command is applied.
        ShowEntriesCommand showEntriesCommand = new ShowEntriesCommand(timeLineModel);
        viewCommands.beforeApply(showEntriesCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.showEntries(timeLineModel);
        }

        viewCommands.afterApply(showEntriesCommand);
    }

    @Override
    public void showReadEntries(ArrayList<TimeLineItem> entries) {
        // The list is held by reference, as with showEntries. A replay hands the view the list in
        // whatever state it is in at that moment.
        ShowReadEntriesCommand showReadEntriesCommand = new ShowReadEntriesCommand(entries);
        viewCommands.beforeApply(showReadEntriesCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.showReadEntries(entries);
        }

        viewCommands.afterApply(showReadEntriesCommand);
    }

    @Override
    public void showEntriesOneByOne(ArrayList<TimeLineItem> entries) {
        // The same entries list reaches both the live views and the queued command. If no view is
        // attached, the one-by-one display runs only after attachment, through the command's
        // apply.
        ShowEntriesOneByOneCommand showEntriesOneByOneCommand = new ShowEntriesOneByOneCommand(entries);
        viewCommands.beforeApply(showEntriesOneByOneCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.showEntriesOneByOne(entries);
        }

        viewCommands.afterApply(showEntriesOneByOneCommand);
    }

    @Override
    public void onUpdateReplySuccess(Reply reply, TimeLineItem item, int position) {
        // All three arguments are captured at call time. The int position is copied by value,
        // while reply and item stay shared references.
        OnUpdateReplySuccessCommand onUpdateReplySuccessCommand = new OnUpdateReplySuccessCommand(reply, item, position);
        viewCommands.beforeApply(onUpdateReplySuccessCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            // The item argument is passed straight through here. Inside the command it is kept in
            // the field named entry.
            view.onUpdateReplySuccess(reply, item, position);
        }

        viewCommands.afterApply(onUpdateReplySuccessCommand);
    }

    @Override
    public void showCard(TimeLineItem timeLineItem) {
        // The item is stored in the command's lastItem field for replay.
        ShowCardCommand showCardCommand = new ShowCardCommand(timeLineItem);
        viewCommands.beforeApply(showCardCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.showCard(timeLineItem);
        }


        viewCommands.afterApply(showCardCommand);
    }

    @Override
    public void checkMemoryCard(String objectiveId, ArrayList<TimeLineItem> entries) {
        // The objectiveId argument is stored in the command field oldObjectiveId, and the entries
        // list is shared by reference.
        CheckMemoryCardCommand checkMemoryCardCommand = new CheckMemoryCardCommand(objectiveId, entries);
        viewCommands.beforeApply(checkMemoryCardCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.checkMemoryCard(objectiveId, entries);
        }

        viewCommands.afterApply(checkMemoryCardCommand);
    }

    @Override
    public void onCourseFetched(Course course) {
        // The Course object is queued as is, so a screen that attaches after the fetch completes
        // still receives it once.
        OnCourseFetchedCommand onCourseFetchedCommand = new OnCourseFetchedCommand(course);
        viewCommands.beforeApply(onCourseFetchedCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.onCourseFetched(course);
        }

        viewCommands.afterApply(onCourseFetchedCommand);
    }

    @Override
    public void highlightingCompleted(int position, boolean isUnHighlight) {
        // position and isUnHighlight are both primitives, so the queued command replays the exact
        // values passed here.
        HighlightingCompletedCommand highlightingCompletedCommand = new HighlightingCompletedCommand(position, isUnHighlight);
        viewCommands.beforeApply(highlightingCompletedCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.highlightingCompleted(position, isUnHighlight);
        }

        viewCommands.afterApply(highlightingCompletedCommand);
    }

    @Override
    public void initBiling() {
        // This takes no arguments. A detached call is kept and runs initBiling on the first view
        // to attach, once.
        InitBilingCommand initBilingCommand = new InitBilingCommand();
        viewCommands.beforeApply(initBilingCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.initBiling();
        }

        viewCommands.afterApply(initBilingCommand);
    }

    @Override
    public void handlePurchase(Purchase purchase) {
        // The Purchase from the billing library is queued like any other argument, so a result
        // arriving while detached is handled once on reattach.
        HandlePurchaseCommand handlePurchaseCommand = new HandlePurchaseCommand(purchase);
        viewCommands.beforeApply(handlePurchaseCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.handlePurchase(purchase);
        }

        viewCommands.afterApply(handlePurchaseCommand);
    }

    @Override
    public void onAuthorFetched(User user) {
        // The user argument is kept in the command field named response.
        OnAuthorFetchedCommand onAuthorFetchedCommand = new OnAuthorFetchedCommand(user);
        viewCommands.beforeApply(onAuthorFetchedCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.onAuthorFetched(user);
        }

        viewCommands.afterApply(onAuthorFetchedCommand);
    }

    @Override
    public void start() {
        // This is declared outside TimelineView itself, so it comes from BaseView, as do the other
        // relayed calls down to openUrl.
        StartCommand startCommand = new StartCommand();
        viewCommands.beforeApply(startCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.start();
        }

        viewCommands.afterApply(startCommand);
    }

    @Override
    public void hideProgress() {
        // Like the other BaseView calls, hideProgress is queued and delivered once under
        // OneExecutionStateStrategy.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showProgress(String message) {
        // This overload with a message uses ShowProgressCommand. The no-argument overload below
        // needs its own class, ShowProgress1Command, because each overload needs its own command
        // type.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand(message);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.showProgress(message);
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showProgress() {
        // Both showProgress overloads register the tag showProgress. The tag matters only to
        // strategies that match commands by tag, not to OneExecutionStateStrategy.
        ShowProgress1Command showProgress1Command = new ShowProgress1Command();
        viewCommands.beforeApply(showProgress1Command);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgress1Command);
    }

    @Override
    public void showError(String message) {
        // The String overload of showError is queued as ShowErrorCommand.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showError(int message) {
        // The int overload is queued as ShowError1Command with the same showError tag. The int is
        // replayed unchanged.
        ShowError1Command showError1Command = new ShowError1Command(message);
        viewCommands.beforeApply(showError1Command);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showError1Command);
    }

    @Override
    public void setViews() {
        // This takes no arguments and follows the same queue-then-deliver order as the other
        // methods.
        SetViewsCommand setViewsCommand = new SetViewsCommand();
        viewCommands.beforeApply(setViewsCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(setViewsCommand);
    }

    @Override
    public void setEmptyError(EditText editText) {
        // The queued command holds the EditText reference until afterApply removes it, or until it
        // is replayed on attach.
        SetEmptyErrorCommand setEmptyErrorCommand = new SetEmptyErrorCommand(editText);
        viewCommands.beforeApply(setEmptyErrorCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(setEmptyErrorCommand);
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        // Both the EditText and the error text are stored for replay.
        SetSpecificErrorCommand setSpecificErrorCommand = new SetSpecificErrorCommand(editText, error);
        viewCommands.beforeApply(setSpecificErrorCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.setSpecificError(editText, error);
        }

        viewCommands.afterApply(setSpecificErrorCommand);
    }

    @Override
    public void showMessage(String message) {
        // If no view is attached, the message is delivered on the next attach rather than lost.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void openUrl(String url) {
        // The URL string is kept in the command, so a detached openUrl call opens it once when a
        // view attaches.
        OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
        viewCommands.beforeApply(openUrlCommand);

        if (hasNotView()) return;

        for(TimelineView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(openUrlCommand);
    }

    /**
     * Command for showTypingView. It carries no state, so apply only repeats the call on the view
     * being restored.
     */
    public class ShowTypingViewCommand extends ViewCommand<TimelineView> {
        ShowTypingViewCommand() {
            // The first argument is the command's tag. The strategy class tells viewCommands how
            // to treat this command in beforeApply and afterApply.
            super("showTypingView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showTypingView();
        }
    }

    public class HideTypingViewCommand extends ViewCommand<TimelineView> {
        HideTypingViewCommand() {
            super("hideTypingView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.hideTypingView();
        }
    }

    /**
     * The field is named entries but holds the TimeLineModel that was passed to showEntries.
     */
    public class ShowEntriesCommand extends ViewCommand<TimelineView> {
        public final TimeLineModel entries;

        ShowEntriesCommand(TimeLineModel timeLineModel) {
            super("showEntries", OneExecutionStateStrategy.class);
            this.entries = timeLineModel;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showEntries(entries);
        }
    }

    /**
     * apply hands the view the same list object that was given to showReadEntries.
     */
    public class ShowReadEntriesCommand extends ViewCommand<TimelineView> {
        public final ArrayList<TimeLineItem> entries;

        ShowReadEntriesCommand(ArrayList<TimeLineItem> entries) {
            super("showReadEntries", OneExecutionStateStrategy.class);
            this.entries = entries;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showReadEntries(entries);
        }
    }

    /**
     * Replays showEntriesOneByOne with the stored list.
     */
    public class ShowEntriesOneByOneCommand extends ViewCommand<TimelineView> {
        public final ArrayList<TimeLineItem> entries;

        ShowEntriesOneByOneCommand(ArrayList<TimeLineItem> entries) {
            super("showEntriesOneByOne", OneExecutionStateStrategy.class);
            this.entries = entries;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showEntriesOneByOne(entries);
        }
    }

    /**
     * Stores the three arguments of onUpdateReplySuccess in the order apply passes them back.
     */
    public class OnUpdateReplySuccessCommand extends ViewCommand<TimelineView> {
        public final Reply reply;
        public final TimeLineItem entry;
        public final int position;

        OnUpdateReplySuccessCommand(Reply reply, TimeLineItem entry, int position) {
            super("onUpdateReplySuccess", OneExecutionStateStrategy.class);
            this.reply = reply;
            this.entry = entry;
            this.position = position;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.onUpdateReplySuccess(reply, entry, position);
        }
    }

    /**
     * lastItem holds the TimeLineItem passed to showCard.
     */
    public class ShowCardCommand extends ViewCommand<TimelineView> {
        public final TimeLineItem lastItem;

        ShowCardCommand(TimeLineItem timeLineItem) {
            super("showCard", OneExecutionStateStrategy.class);
            this.lastItem = timeLineItem;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showCard(lastItem);
        }
    }

    /**
     * oldObjectiveId holds the objectiveId argument, and apply passes it back in the first
     * position.
     */
    public class CheckMemoryCardCommand extends ViewCommand<TimelineView> {
        public final String oldObjectiveId;
        public final ArrayList<TimeLineItem> entries;

        CheckMemoryCardCommand(String objectiveId, ArrayList<TimeLineItem> entries) {
            super("checkMemoryCard", OneExecutionStateStrategy.class);
            this.oldObjectiveId = objectiveId;
            this.entries = entries;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.checkMemoryCard(oldObjectiveId, entries);
        }
    }

    /**
     * Replays onCourseFetched with the stored Course.
     */
    public class OnCourseFetchedCommand extends ViewCommand<TimelineView> {
        public final Course course;

        OnCourseFetchedCommand(Course course) {
            super("onCourseFetched", OneExecutionStateStrategy.class);
            this.course = course;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.onCourseFetched(course);
        }
    }

    /**
     * Keeps the position and the highlight direction flag for replay.
     */
    public class HighlightingCompletedCommand extends ViewCommand<TimelineView> {
        public final int position;
        public final boolean isUnHighlight;

        HighlightingCompletedCommand(int position, boolean isUnHighlight) {
            super("highlightingCompleted", OneExecutionStateStrategy.class);
            this.position = position;
            this.isUnHighlight = isUnHighlight;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.highlightingCompleted(position, isUnHighlight);
        }
    }

    /**
     * Carries no state and only repeats initBiling.
     */
    public class InitBilingCommand extends ViewCommand<TimelineView> {
        InitBilingCommand() {
            super("initBiling", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.initBiling();
        }
    }

    /**
     * Holds the Purchase until apply passes it to the view.
     */
    public class HandlePurchaseCommand extends ViewCommand<TimelineView> {
        public final Purchase purchase;

        HandlePurchaseCommand(Purchase purchase) {
            super("handlePurchase", OneExecutionStateStrategy.class);
            this.purchase = purchase;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.handlePurchase(purchase);
        }
    }

    /**
     * response holds the User passed to onAuthorFetched.
     */
    public class OnAuthorFetchedCommand extends ViewCommand<TimelineView> {
        public final User response;

        OnAuthorFetchedCommand(User response) {
            super("onAuthorFetched", OneExecutionStateStrategy.class);
            this.response = response;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.onAuthorFetched(response);
        }
    }

    /**
     * Carries no state and replays start.
     */
    public class StartCommand extends ViewCommand<TimelineView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.start();
        }
    }

    /**
     * Carries no state and replays hideProgress.
     */
    public class HideProgressCommand extends ViewCommand<TimelineView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * Stores the message for the String overload of showProgress.
     */
    public class ShowProgressCommand extends ViewCommand<TimelineView> {
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showProgress(message);
        }
    }

    /**
     * Carries no state. Its tag is the same showProgress as ShowProgressCommand, and the two
     * differ only in which overload apply calls.
     */
    public class ShowProgress1Command extends ViewCommand<TimelineView> {
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * Replays the String overload of showError.
     */
    public class ShowErrorCommand extends ViewCommand<TimelineView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * message is an int here, so apply resolves to the int overload of showError.
     */
    public class ShowError1Command extends ViewCommand<TimelineView> {
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * Carries no state and replays setViews.
     */
    public class SetViewsCommand extends ViewCommand<TimelineView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.setViews();
        }
    }

    /**
     * Holds the EditText that setEmptyError is applied to.
     */
    public class SetEmptyErrorCommand extends ViewCommand<TimelineView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    /**
     * Holds the field and the error text for setSpecificError.
     */
    public class SetSpecificErrorCommand extends ViewCommand<TimelineView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    /**
     * Stores the message for replay through showMessage.
     */
    public class ShowMessageCommand extends ViewCommand<TimelineView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * Stores the URL passed to openUrl for replay.
     */
    public class OpenUrlCommand extends ViewCommand<TimelineView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(TimelineView mvpView) {
            mvpView.openUrl(url);
        }
    }
}
