/*
 * Records each call the presenter makes on the course-detail screen and passes it on to whichever
 * views are attached, so that a call made while no view is attached is not lost. Each interface
 * method wraps its arguments in a matching ViewCommand, registers it with viewCommands, forwards
 * the call to every attached view, and then reports it as applied. Every command uses Moxy's
 * one-execution strategy: a command stays queued from beforeApply until afterApply. If no view is
 * attached, the command is therefore replayed once to the next view that attaches, through its
 * apply method.
 */
package info.melvimex.learnup.views;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Implements the view interface itself, so the presenter calls this state object exactly as it
 * would call a view; views and viewCommands are inherited from MvpViewState.
 */
public class NewCourseDetailView$$State extends MvpViewState<info.melvimex.learnup.views.NewCourseDetailView> implements info.melvimex.learnup.views.NewCourseDetailView
{
    @Override
    public void fill() {
        // The command is built before the view check so the call is recorded even when no view can
        // receive it yet.
        NewCourseDetailView$$State.FillCommand fillCommand
                = new NewCourseDetailView$$State.FillCommand();
        // beforeApply must run before the early return below; moving it after the check would drop
        // any call made while the screen is detached.
        viewCommands.beforeApply(fillCommand);

        // With no attached view the method stops here and afterApply is skipped, so the command
        // queued above waits for the next view to attach.
        if (hasNotView()) return;

        // Every attached view gets the call, in the order the views set yields them; with two
        // views attached, fill runs twice.
        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.fill();
        }

        // afterApply comes only after all views were served, which removes the command so it is
        // not replayed on reattachment; if a view method throws, this line is never reached and
        // the command stays queued.
        viewCommands.afterApply(fillCommand);
    }

    @Override
    public void finishScreen() {
        // A finishScreen call made while detached is kept and delivered once the view attaches
        // again, so the screen still closes.
        NewCourseDetailView$$State.FinishScreenCommand finishScreenCommand
                = new NewCourseDetailView$$State.FinishScreenCommand();
        viewCommands.beforeApply(finishScreenCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.finishScreen();
        }

        viewCommands.afterApply(finishScreenCommand);
    }

    @Override
    public void showMaterials(java.util.ArrayList<info.melvimex.learnup.models.CourseMaterial> courseMaterials) {
        // The command keeps the same ArrayList reference that the views receive; no copy is made,
        // so changes to the list before a replay show up in what the view is given.
        NewCourseDetailView$$State.ShowMaterialsCommand showMaterialsCommand
                = new NewCourseDetailView$$State.ShowMaterialsCommand(courseMaterials);
        viewCommands.beforeApply(showMaterialsCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.showMaterials(courseMaterials);
        }

        viewCommands.afterApply(showMaterialsCommand);
    }

    @Override
    public void hideMaterials() {
        // showMaterials and hideMaterials are separate commands, so both stay queued while
        // detached and replay in call order; for example, show then hide leaves the materials
        // hidden after reattachment.
        NewCourseDetailView$$State.HideMaterialsCommand hideMaterialsCommand
                = new NewCourseDetailView$$State.HideMaterialsCommand();
        viewCommands.beforeApply(hideMaterialsCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.hideMaterials();
        }

        viewCommands.afterApply(hideMaterialsCommand);
    }

    @Override
    public void onUnrolled() {
        // Forwards the unrolled-materials event the same way, so a view that attaches later still
        // receives the layout change.
        NewCourseDetailView$$State.OnUnrolledCommand onUnrolledCommand
                = new NewCourseDetailView$$State.OnUnrolledCommand();
        viewCommands.beforeApply(onUnrolledCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.onUnrolled();
        }

        viewCommands.afterApply(onUnrolledCommand);
    }

    @Override
    public void start() {
        NewCourseDetailView$$State.StartCommand startCommand
                = new NewCourseDetailView$$State.StartCommand();
        // Like every other method here, start is queued first and only then delivered, which keeps
        // the record-then-forward order uniform.
        viewCommands.beforeApply(startCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.start();
        }

        viewCommands.afterApply(startCommand);
    }

    @Override
    public void hideProgress() {
        NewCourseDetailView$$State.HideProgressCommand hideProgressCommand
                = new NewCourseDetailView$$State.HideProgressCommand();
        // hideProgress has its own command rather than cancelling a queued showProgress, so both
        // are replayed in sequence when a view attaches.
        viewCommands.beforeApply(hideProgressCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showProgress(java.lang.String title) {
        // The title overload keeps its String in the command so a replay shows the same text that
        // was passed here.
        NewCourseDetailView$$State.ShowProgressCommand showProgressCommand
                = new NewCourseDetailView$$State.ShowProgressCommand(title);
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.showProgress(title);
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showProgress() {
        // The no-argument overload uses ShowProgress1Command, because one class name cannot serve
        // both showProgress signatures; the local variable name is shared with the other overload
        // only by coincidence.
        NewCourseDetailView$$State.ShowProgress1Command showProgressCommand
                = new NewCourseDetailView$$State.ShowProgress1Command();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showError(java.lang.String message) {
        // The message String is captured at call time, so an error raised while detached is still
        // shown, with its text, once a view attaches.
        NewCourseDetailView$$State.ShowErrorCommand showErrorCommand
                = new NewCourseDetailView$$State.ShowErrorCommand(message);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showError(int messageResId) {
        // The int overload needs the separate ShowError1Command, which stores the resource id
        // rather than resolved text.
        NewCourseDetailView$$State.ShowError1Command showErrorCommand
                = new NewCourseDetailView$$State.ShowError1Command(messageResId);
        viewCommands.beforeApply(showErrorCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.showError(messageResId);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setViews() {
        // setViews goes through the same queue, so it is replayed to a view that attaches after
        // the call.
        NewCourseDetailView$$State.SetViewsCommand setViewsCommand
                = new NewCourseDetailView$$State.SetViewsCommand();
        viewCommands.beforeApply(setViewsCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(setViewsCommand);
    }

    @Override
    public void setEmptyError(android.widget.EditText editText) {
        // The command holds this exact EditText object; a replay hands back the same widget given
        // here, not one looked up from the attaching view.
        NewCourseDetailView$$State.SetEmptyErrorCommand setEmptyErrorCommand
                = new NewCourseDetailView$$State.SetEmptyErrorCommand(editText);
        viewCommands.beforeApply(setEmptyErrorCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(setEmptyErrorCommand);
    }

    @Override
    public void setSpecificError(android.widget.EditText editText, java.lang.String message) {
        // Both the field and its message are stored together so a replay marks the same widget
        // with the same text.
        NewCourseDetailView$$State.SetSpecificErrorCommand setSpecificErrorCommand
                = new NewCourseDetailView$$State.SetSpecificErrorCommand(editText, message);
        viewCommands.beforeApply(setSpecificErrorCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.setSpecificError(editText, message);
        }

        viewCommands.afterApply(setSpecificErrorCommand);
    }

    @Override
    public void showMessage(java.lang.String message) {
        // showMessage is queued like an error, so a message sent while detached appears once a
        // view attaches.
        NewCourseDetailView$$State.ShowMessageCommand showMessageCommand
                = new NewCourseDetailView$$State.ShowMessageCommand(message);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void openUrl(java.lang.String url) {
        // The URL is stored so a view that attaches later still receives the request to open it.
        NewCourseDetailView$$State.OpenUrlCommand openUrlCommand
                = new NewCourseDetailView$$State.OpenUrlCommand(url);
        viewCommands.beforeApply(openUrlCommand);

        if (hasNotView()) return;

        for (info.melvimex.learnup.views.NewCourseDetailView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(openUrlCommand);
    }



    /**
     * Every command class follows the same pattern: it stores the call's arguments and repeats the
     * call in apply when the queue replays it to a view.
     */
    public class FillCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        /**
         * The constructor is package-private and the class is an inner, non-static one, so
         * commands are created only through an instance of this state class.
         */
        FillCommand() {
            // The tag string and strategy class are passed to ViewCommand; the strategy decides
            // when the command is kept in the queue and when it is removed.
            super("fill", OneExecutionStateStrategy.class);
        }

        /**
         * Called when a queued command is delivered to a view, for example on attach; this goes
         * straight to the view and does not pass through viewCommands again.
         */
        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.fill();
        }
    }


    public class FinishScreenCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        FinishScreenCommand() {
            super("finishScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.finishScreen();
        }
    }


    public class ShowMaterialsCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        /**
         * Final and set once in the constructor, so every replay passes the same list reference.
         */
        public final java.util.ArrayList<info.melvimex.learnup.models.CourseMaterial> courseMaterials;

        ShowMaterialsCommand(java.util.ArrayList<info.melvimex.learnup.models.CourseMaterial> courseMaterials) {
            super("showMaterials", OneExecutionStateStrategy.class);
            this.courseMaterials = courseMaterials;
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.showMaterials(courseMaterials);
        }
    }


    public class HideMaterialsCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        HideMaterialsCommand() {
            super("hideMaterials", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.hideMaterials();
        }
    }


    public class OnUnrolledCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        OnUnrolledCommand() {
            super("onUnrolled", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.onUnrolled();
        }
    }


    public class StartCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.start();
        }
    }


    public class HideProgressCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.hideProgress();
        }
    }


    public class ShowProgressCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        /**
         * The title may be whatever the caller passed, null included; it is passed on unchanged.
         */
        public final java.lang.String title;

        ShowProgressCommand(java.lang.String title) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.showProgress(title);
        }
    }


    public class ShowProgress1Command extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        /**
         * Uses the same "showProgress" tag as ShowProgressCommand, so the two overloads are told
         * apart by class, not by tag.
         */
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.showProgress();
        }
    }


    public class ShowErrorCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        public final java.lang.String message;

        ShowErrorCommand(java.lang.String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.showError(message);
        }
    }


    public class ShowError1Command extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        /**
         * Stores the primitive id, so unlike the String overload this value can never be null.
         */
        public final int messageResId;

        ShowError1Command(int messageResId) {
            // Shares the "showError" tag with ShowErrorCommand; only the class and its stored
            // field tell the int overload apart.
            super("showError", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.showError(messageResId);
        }
    }


    public class SetViewsCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.setViews();
        }
    }


    public class SetEmptyErrorCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        public final android.widget.EditText editText;

        SetEmptyErrorCommand(android.widget.EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }


    public class SetSpecificErrorCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        /**
         * Both fields are final and captured together, so apply always passes the pair exactly as
         * given to setSpecificError.
         */
        public final android.widget.EditText editText;
        public final java.lang.String message;

        SetSpecificErrorCommand(android.widget.EditText editText, java.lang.String message) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.setSpecificError(editText, message);
        }
    }


    public class ShowMessageCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        /**
         * The message reference is stored as given, null included.
         */
        public final java.lang.String message;

        ShowMessageCommand(java.lang.String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            mvpView.showMessage(message);
        }
    }


    public class OpenUrlCommand extends ViewCommand<info.melvimex.learnup.views.NewCourseDetailView> {
        /**
         * The URL is stored unvalidated; apply hands exactly this string to the view's openUrl.
         */
        public final java.lang.String url;

        OpenUrlCommand(java.lang.String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(info.melvimex.learnup.views.NewCourseDetailView mvpView) {
            // Replaying this command makes the attaching view open the URL once, after which the
            // one-execution strategy removes it from the queue.
            mvpView.openUrl(url);
        }
    }
}
