/*
 * Queues and forwards every CreatorProfileView call for a presenter, so a User, a list of
 * Contribution and a list of TestimonialItem objects reach the screen whether or not a view is
 * attached when the presenter supplies them. Each method records a nested command with beforeApply
 * and returns early if no view is attached. Otherwise it calls the method on every attached view
 * and clears the command with afterApply. Because every command here uses
 * OneExecutionStateStrategy, data delivered once is not kept for views that attach afterwards;
 * only undelivered calls survive in the queue until the next view attaches.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.Contribution;
import info.melvimex.learnup.models.TestimonialItem;
import info.melvimex.learnup.models.User;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The views set and viewCommands queue inherited from MvpViewState are the shared state; this
 * class adds no fields, only one method per interface method and one nested command class per
 * overload, sixteen of each.
 */
public class CreatorProfileView$$State extends MvpViewState<CreatorProfileView> implements CreatorProfileView {
    @Override
    public void setUI() {
        // setUI shows the sequence every method in this class repeats: build the command, record
        // it, check for a view, deliver, then clear.
        info.melvimex.learnup.views.CreatorProfileView$$State.SetUICommand setUICommand = new info.melvimex.learnup.views.CreatorProfileView$$State.SetUICommand();
        // Recording first is what keeps the call if the check below finds no view; afterApply is
        // reached only on the delivery path.
        viewCommands.beforeApply(setUICommand);

        // Example: with zero attached views the command stays queued; with two attached views each
        // receives setUI once and the command is then removed, so a third view attaching later
        // gets nothing from this call.
        if (hasNotView()) {
            return;
        }

        // Each attached view is called in turn with the same arguments; nothing here filters or
        // skips views.
        for (CreatorProfileView view : views) {
            view.setUI();
        }

        viewCommands.afterApply(setUICommand);
    }

    @Override
    public void setListeners() {
        // If a view attaches while setListeners is still queued, the replay runs it through
        // SetListenersCommand.apply on that view only.
        info.melvimex.learnup.views.CreatorProfileView$$State.SetListenersCommand setListenersCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.SetListenersCommand();
        viewCommands.beforeApply(setListenersCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.setListeners();
        }

        viewCommands.afterApply(setListenersCommand);
    }

    @Override
    public void setContributions(ArrayList<Contribution> contributionList) {
        // The command stores the very ArrayList object the caller passed, with no copy, so
        // whatever that list holds when a replay happens is what the view receives.
        info.melvimex.learnup.views.CreatorProfileView$$State.SetContributionsCommand setContributionsCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.SetContributionsCommand(contributionList);
        viewCommands.beforeApply(setContributionsCommand);

        if (hasNotView()) {
            return;
        }

        // Every attached view receives the same list instance, so the views share it rather than
        // getting copies.
        for (CreatorProfileView view : views) {
            view.setContributions(contributionList);
        }

        viewCommands.afterApply(setContributionsCommand);
    }

    @Override
    public void setTestimonials(ArrayList<TestimonialItem> testimonialList) {
        // Testimonials follow the same rule as contributions: one list reference, stored and
        // passed on as is, empty or null included.
        info.melvimex.learnup.views.CreatorProfileView$$State.SetTestimonialsCommand setTestimonialsCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.SetTestimonialsCommand(testimonialList);
        viewCommands.beforeApply(setTestimonialsCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.setTestimonials(testimonialList);
        }

        viewCommands.afterApply(setTestimonialsCommand);
    }

    @Override
    public void setUserInformations(User user) {
        // The User reference is queued as passed; a replay hands the attaching view that same
        // object.
        info.melvimex.learnup.views.CreatorProfileView$$State.SetUserInformationsCommand setUserInformationsCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.SetUserInformationsCommand(user);
        viewCommands.beforeApply(setUserInformationsCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.setUserInformations(user);
        }

        viewCommands.afterApply(setUserInformationsCommand);
    }

    @Override
    public void start() {
        // start is queued like setUI; two calls to start while detached mean two replays.
        info.melvimex.learnup.views.CreatorProfileView$$State.StartCommand startCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.StartCommand();
        viewCommands.beforeApply(startCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.start();
        }

        viewCommands.afterApply(startCommand);
    }

    @Override
    public void hideProgress() {
        info.melvimex.learnup.views.CreatorProfileView$$State.HideProgressCommand hideProgressCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showProgress(String message) {
        // showProgress(String) and showProgress() are tracked by different command classes, so
        // each queued call replays through its own overload.
        info.melvimex.learnup.views.CreatorProfileView$$State.ShowProgressCommand showProgressCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.ShowProgressCommand(message);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.showProgress(message);
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showProgress() {
        info.melvimex.learnup.views.CreatorProfileView$$State.ShowProgress1Command showProgressCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.ShowProgress1Command();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showError(String message) {
        // The error text goes unchanged to every attached view now, or waits in the queue for the
        // next view if none is attached.
        info.melvimex.learnup.views.CreatorProfileView$$State.ShowErrorCommand showErrorCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.ShowErrorCommand(message);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showError(int message) {
        // The int is held in the command as a primitive value, unlike the object arguments
        // elsewhere in this class, which are kept by reference.
        info.melvimex.learnup.views.CreatorProfileView$$State.ShowError1Command showErrorCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.ShowError1Command(message);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setViews() {
        info.melvimex.learnup.views.CreatorProfileView$$State.SetViewsCommand setViewsCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.SetViewsCommand();
        viewCommands.beforeApply(setViewsCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(setViewsCommand);
    }

    @Override
    public void setEmptyError(EditText editText) {
        // setEmptyError and setSpecificError both take an EditText the presenter already holds;
        // the replay passes that exact widget, not one from the attaching view.
        info.melvimex.learnup.views.CreatorProfileView$$State.SetEmptyErrorCommand setEmptyErrorCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.SetEmptyErrorCommand(editText);
        viewCommands.beforeApply(setEmptyErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(setEmptyErrorCommand);
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        // Both arguments are captured together, so a delayed replay cannot pair the error text
        // with a different field.
        info.melvimex.learnup.views.CreatorProfileView$$State.SetSpecificErrorCommand setSpecificErrorCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.SetSpecificErrorCommand(editText, error);
        viewCommands.beforeApply(setSpecificErrorCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.setSpecificError(editText, error);
        }

        viewCommands.afterApply(setSpecificErrorCommand);
    }

    @Override
    public void showMessage(String message) {
        info.melvimex.learnup.views.CreatorProfileView$$State.ShowMessageCommand showMessageCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void openUrl(String url) {
        // openUrl, like every other method here, does no work of its own beyond queuing and
        // delivering the call.
        info.melvimex.learnup.views.CreatorProfileView$$State.OpenUrlCommand openUrlCommand = new info.melvimex.learnup.views.CreatorProfileView$$State.OpenUrlCommand(url);
        viewCommands.beforeApply(openUrlCommand);

        if (hasNotView()) {
            return;
        }

        for (CreatorProfileView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(openUrlCommand);
    }

    /**
     * The no-argument command classes carry only a tag and a strategy; their apply calls the
     * matching view method and nothing else.
     */
    public class SetUICommand extends ViewCommand<CreatorProfileView> {
        /**
         * Package-private constructor: only code in this package can create the command, although
         * the class is public; being non-static, it also holds the enclosing state object.
         */
        SetUICommand() {
            // The tag string matches the method name; under this strategy the tag is recorded, but
            // removal in afterApply goes by the command object.
            super("setUI", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.setUI();
        }
    }

    public class SetListenersCommand extends ViewCommand<CreatorProfileView> {
        SetListenersCommand() {
            super("setListeners", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.setListeners();
        }
    }

    public class SetContributionsCommand extends ViewCommand<CreatorProfileView> {
        /**
         * Public and final: set once in the constructor and never reassigned afterwards.
         */
        public final ArrayList<Contribution> contributionList;

        SetContributionsCommand(ArrayList<Contribution> contributionList) {
            super("setContributions", OneExecutionStateStrategy.class);
            this.contributionList = contributionList;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            // A replay hands over the list kept at call time, not a fresh list from the presenter.
            mvpView.setContributions(contributionList);
        }
    }

    public class SetTestimonialsCommand extends ViewCommand<CreatorProfileView> {
        public final ArrayList<TestimonialItem> testimonialList;

        SetTestimonialsCommand(ArrayList<TestimonialItem> testimonialList) {
            super("setTestimonials", OneExecutionStateStrategy.class);
            this.testimonialList = testimonialList;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            // The testimonial list reaches the attaching view exactly as stored, with no check for
            // null or empty.
            mvpView.setTestimonials(testimonialList);
        }
    }

    public class SetUserInformationsCommand extends ViewCommand<CreatorProfileView> {
        public final User user;

        SetUserInformationsCommand(User user) {
            super("setUserInformations", OneExecutionStateStrategy.class);
            this.user = user;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            // Passes the stored User, so the attaching view sees the object from the original
            // call.
            mvpView.setUserInformations(user);
        }
    }

    public class StartCommand extends ViewCommand<CreatorProfileView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.start();
        }
    }

    public class HideProgressCommand extends ViewCommand<CreatorProfileView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<CreatorProfileView> {
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.showProgress(message);
        }
    }

    public class ShowProgress1Command extends ViewCommand<CreatorProfileView> {
        ShowProgress1Command() {
            // Shares the "showProgress" tag with ShowProgressCommand but calls the no-argument
            // overload.
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<CreatorProfileView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.showError(message);
        }
    }

    public class ShowError1Command extends ViewCommand<CreatorProfileView> {
        /**
         * Named message but holds an int; apply passes it to showError(int), not to the String
         * overload.
         */
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.showError(message);
        }
    }

    public class SetViewsCommand extends ViewCommand<CreatorProfileView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.setViews();
        }
    }

    public class SetEmptyErrorCommand extends ViewCommand<CreatorProfileView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    public class SetSpecificErrorCommand extends ViewCommand<CreatorProfileView> {
        public final EditText editText;
        /**
         * Kept alongside editText so apply can pass both in the order the presenter used.
         */
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    public class ShowMessageCommand extends ViewCommand<CreatorProfileView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class OpenUrlCommand extends ViewCommand<CreatorProfileView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(CreatorProfileView mvpView) {
            // The stored url reaches the view untouched; replay and direct delivery pass the same
            // String.
            mvpView.openUrl(url);
        }
    }
}
