/*
 * Records each call made on the all-courses view as a command and relays it to attached views,
 * with the same sequence in every method. Each method creates the command with its arguments,
 * passes it to viewCommands.beforeApply, returns if hasNotView reports no view, calls the method
 * on each view in views, and then calls afterApply. With OneExecutionStateStrategy throughout, a
 * command that arrives while no view is attached is kept and replayed on the next view to attach,
 * and a command that has been delivered is dropped. Argument values are held in final fields of
 * each command so that replay can repeat the call with them.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.MarketPlaceResponse;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Stands in for AllCoursesView on the presenter side; views and viewCommands are inherited from
 * MvpViewState and shared by every method below.
 */
public class AllCoursesView$$State extends MvpViewState<info.melvimex.learnup.views.AllCoursesView> implements info.melvimex.learnup.views.AllCoursesView {

    /**
     * The fetched list goes into the command before the view check, so results that arrive while
     * no view is attached are handed to the first view that attaches instead of being discarded.
     */
    @Override
    public void onMarketPlaceFetched(ArrayList<MarketPlaceResponse> list) {
        info.melvimex.learnup.views.AllCoursesView$$State.OnMarketPlaceFetchedCommand onMarketPlaceFetchedCommand = new info.melvimex.learnup.views.AllCoursesView$$State.OnMarketPlaceFetchedCommand(list);
        this.viewCommands.beforeApply(onMarketPlaceFetchedCommand);

        // Returning here skips afterApply, which is what keeps the command queued; calling
        // afterApply with no view attached would remove the command and lose the results.
        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.onMarketPlaceFetched(list);
        }

        this.viewCommands.afterApply(onMarketPlaceFetchedCommand);
    }

    public class OnMarketPlaceFetchedCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        /**
         * Holds the list reference as passed, not a copy, so any changes made to that same list
         * before a replay are what the view receives.
         */
        public final ArrayList<MarketPlaceResponse> list;

        OnMarketPlaceFetchedCommand(ArrayList<MarketPlaceResponse> list) {
            super("onMarketPlaceFetched", OneExecutionStateStrategy.class);
            this.list = list;
        }

        /**
         * Used only for replay to a single view; live delivery above calls the views directly.
         */
        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.onMarketPlaceFetched(list);
        }
    }

    /**
     * finishScreen is delivered once, either to all views attached now or, if there are none, to
     * the first view attached later.
     */
    @Override
    public void finishScreen() {
        info.melvimex.learnup.views.AllCoursesView$$State.FinishScreenCommand finishScreenCommand = new info.melvimex.learnup.views.AllCoursesView$$State.FinishScreenCommand();
        this.viewCommands.beforeApply(finishScreenCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.finishScreen();
        }

        this.viewCommands.afterApply(finishScreenCommand);
    }

    public class FinishScreenCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.finishScreen();
        }
    }

    /**
     * openCourseDetail stores its Course in the command, so a deferred replay opens the same
     * course.
     */
    @Override
    public void openCourseDetail(Course courseResponse) {
        info.melvimex.learnup.views.AllCoursesView$$State.OpenCourseDetailCommand openCourseDetailCommand = new info.melvimex.learnup.views.AllCoursesView$$State.OpenCourseDetailCommand(courseResponse);
        this.viewCommands.beforeApply(openCourseDetailCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.openCourseDetail(courseResponse);
        }

        this.viewCommands.afterApply(openCourseDetailCommand);
    }

    public class OpenCourseDetailCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        /**
         * Keeps the courseResponse argument under the name result; apply passes it back unchanged.
         */
        public final Course result;

        OpenCourseDetailCommand(Course result) {
            super("openCourseDetail", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.openCourseDetail(result);
        }
    }

    @Override
    public void continueCourse(Course course, String enrolmentId) {
        // Both course and enrolmentId are captured, so a replay continues the same course for the
        // same id.
        info.melvimex.learnup.views.AllCoursesView$$State.ContinueCourseCommand continueCourseCommand = new info.melvimex.learnup.views.AllCoursesView$$State.ContinueCourseCommand(course, enrolmentId);
        this.viewCommands.beforeApply(continueCourseCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            // Each attached view receives the two arguments in the same order as the call; the
            // command keeps them only for replay.
            view.continueCourse(course, enrolmentId);
        }

        this.viewCommands.afterApply(continueCourseCommand);
    }

    public class ContinueCourseCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        public final Course course;
        /**
         * Holds the enrolmentId argument; only the field name differs.
         */
        public final String id;

        /**
         * The parameter order matches continueCourse, so course and id go back to the view in the
         * order they were given.
         */
        ContinueCourseCommand(Course course, String id) {
            super("continueCourse", OneExecutionStateStrategy.class);
            this.course = course;
            this.id = id;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.continueCourse(course, id);
        }
    }

    /**
     * start follows the same deliver-or-defer path; if the presenter calls start before a view
     * attaches, the view receives it once on attaching.
     */
    @Override
    public void start() {
        info.melvimex.learnup.views.AllCoursesView$$State.StartCommand startCommand = new info.melvimex.learnup.views.AllCoursesView$$State.StartCommand();
        this.viewCommands.beforeApply(startCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.start();
        }

        this.viewCommands.afterApply(startCommand);
    }

    public class StartCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.start();
        }
    }

    /**
     * hideProgress and showProgress are queued as separate entries, so calling showProgress and
     * then hideProgress while no view is attached replays both in that order and leaves progress
     * hidden.
     */
    @Override
    public void hideProgress() {
        info.melvimex.learnup.views.AllCoursesView$$State.HideProgressCommand hideProgressCommand = new info.melvimex.learnup.views.AllCoursesView$$State.HideProgressCommand();
        this.viewCommands.beforeApply(hideProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.hideProgress();
        }

        this.viewCommands.afterApply(hideProgressCommand);
    }

    public class HideProgressCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.hideProgress();
        }
    }

    /**
     * The message text is captured at call time, and a replay shows that same text.
     */
    @Override
    public void showProgress(String message) {
        info.melvimex.learnup.views.AllCoursesView$$State.ShowProgressCommand showProgressCommand = new info.melvimex.learnup.views.AllCoursesView$$State.ShowProgressCommand(message);
        this.viewCommands.beforeApply(showProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.showProgress(message);
        }

        this.viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgressCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.showProgress(message);
        }
    }

    /**
     * The no-argument overload uses ShowProgress1Command; the numeral keeps it distinct from
     * ShowProgressCommand, which takes a message.
     */
    @Override
    public void showProgress() {
        info.melvimex.learnup.views.AllCoursesView$$State.ShowProgress1Command showProgressCommand = new info.melvimex.learnup.views.AllCoursesView$$State.ShowProgress1Command();
        this.viewCommands.beforeApply(showProgressCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.showProgress();
        }

        this.viewCommands.afterApply(showProgressCommand);
    }

    public class ShowProgress1Command extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        ShowProgress1Command() {
            // Shares the tag "showProgress" with the message overload, so only the class tells the
            // two queued entries apart.
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.showProgress();
        }
    }

    /**
     * showError(String) passes its text through unchanged, both live and on replay.
     */
    @Override
    public void showError(String message) {
        info.melvimex.learnup.views.AllCoursesView$$State.ShowErrorCommand showErrorCommand = new info.melvimex.learnup.views.AllCoursesView$$State.ShowErrorCommand(message);
        this.viewCommands.beforeApply(showErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.showError(message);
        }

        this.viewCommands.afterApply(showErrorCommand);
    }

    public class ShowErrorCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * showError(int) has its own command class with an int field, so replay calls the int overload
     * again rather than the String one.
     */
    @Override
    public void showError(int message) {
        info.melvimex.learnup.views.AllCoursesView$$State.ShowError1Command showErrorCommand = new info.melvimex.learnup.views.AllCoursesView$$State.ShowError1Command(message);
        this.viewCommands.beforeApply(showErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.showError(message);
        }

        this.viewCommands.afterApply(showErrorCommand);
    }

    public class ShowError1Command extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        public final int message;

        ShowError1Command(int message) {
            // Shares the "showError" tag with ShowErrorCommand.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.showError(message);
        }
    }

    /**
     * setViews carries no arguments and is queued, delivered and removed like the rest.
     */
    @Override
    public void setViews() {
        info.melvimex.learnup.views.AllCoursesView$$State.SetViewsCommand setViewsCommand = new info.melvimex.learnup.views.AllCoursesView$$State.SetViewsCommand();
        this.viewCommands.beforeApply(setViewsCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.setViews();
        }

        this.viewCommands.afterApply(setViewsCommand);
    }

    public class SetViewsCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.setViews();
        }
    }

    /**
     * setEmptyError holds the EditText object itself, and replay passes that same instance to the
     * view that attaches.
     */
    @Override
    public void setEmptyError(EditText editText) {
        info.melvimex.learnup.views.AllCoursesView$$State.SetEmptyErrorCommand setEmptyErrorCommand = new info.melvimex.learnup.views.AllCoursesView$$State.SetEmptyErrorCommand(editText);
        this.viewCommands.beforeApply(setEmptyErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.setEmptyError(editText);
        }

        this.viewCommands.afterApply(setEmptyErrorCommand);
    }

    public class SetEmptyErrorCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    /**
     * The widget and its error string are stored together in SetSpecificErrorCommand, so each
     * replayed error lands on the widget it was raised for.
     */
    @Override
    public void setSpecificError(EditText editText, String error) {
        info.melvimex.learnup.views.AllCoursesView$$State.SetSpecificErrorCommand setSpecificErrorCommand = new info.melvimex.learnup.views.AllCoursesView$$State.SetSpecificErrorCommand(editText, error);
        this.viewCommands.beforeApply(setSpecificErrorCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.setSpecificError(editText, error);
        }

        this.viewCommands.afterApply(setSpecificErrorCommand);
    }

    public class SetSpecificErrorCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    /**
     * showMessage keeps its text so that a view attaching later still shows it once.
     */
    @Override
    public void showMessage(String message) {
        info.melvimex.learnup.views.AllCoursesView$$State.ShowMessageCommand showMessageCommand = new info.melvimex.learnup.views.AllCoursesView$$State.ShowMessageCommand(message);
        this.viewCommands.beforeApply(showMessageCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.showMessage(message);
        }

        this.viewCommands.afterApply(showMessageCommand);
    }

    public class ShowMessageCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * When no view is attached, openUrl defers the url to the first view to attach; otherwise it
     * sends the url once to every attached view.
     */
    @Override
    public void openUrl(String url) {
        info.melvimex.learnup.views.AllCoursesView$$State.OpenUrlCommand openUrlCommand = new info.melvimex.learnup.views.AllCoursesView$$State.OpenUrlCommand(url);
        this.viewCommands.beforeApply(openUrlCommand);

        if (this.hasNotView()) {
            return;
        }

        for(info.melvimex.learnup.views.AllCoursesView view : this.views) {
            view.openUrl(url);
        }

        this.viewCommands.afterApply(openUrlCommand);
    }

    public class OpenUrlCommand extends ViewCommand<info.melvimex.learnup.views.AllCoursesView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(info.melvimex.learnup.views.AllCoursesView mvpView) {
            mvpView.openUrl(url);
        }
    }
}
