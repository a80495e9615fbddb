/*
 * Buffers calls aimed at a settings screen so that each one reaches the screen once, even when no
 * screen is attached at the moment of the call. Each public method wraps its arguments in a
 * command object and hands it to the inherited viewCommands queue through beforeApply. If at least
 * one view is attached, the method forwards the call to every attached view, and then afterApply
 * removes the command. With no view attached, the command stays queued, and Moxy replays it
 * through the command's apply method when a view attaches. Every command here uses
 * OneExecutionStateStrategy, so nothing is kept after one delivery.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.Team;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Presenters call this object instead of the screen itself. The inherited views set holds the
 * attached screens, and viewCommands holds the pending commands in call order; all the methods
 * below share it.
 */
public class SettingsView$$State extends MvpViewState<SettingsView> implements SettingsView {
    /**
     * beforeApply comes first so that the command is queued even when the screen is detached.
     * afterApply sits inside the branch, so without a view the command is left in the queue for
     * the next attachment instead of being dropped.
     */
    public void setListeners() {
        SetListenersCommand setListenersCommand = new SetListenersCommand();
        this.viewCommands.beforeApply(setListenersCommand);
        if (!hasNotView()) {
            // With two views attached, both receive setListeners in iteration order, and the
            // single command is removed only once, after the loop.
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).setListeners();
            }
            this.viewCommands.afterApply(setListenersCommand);
        }
    }

    /**
     * Duplicates are not merged: two calls while detached queue two commands, and the screen gets
     * onUserLogedOut twice when it attaches.
     */
    public void onUserLogedOut() {
        OnUserLogedOutCommand onUserLogedOutCommand = new OnUserLogedOutCommand();
        this.viewCommands.beforeApply(onUserLogedOutCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).onUserLogedOut();
            }
            this.viewCommands.afterApply(onUserLogedOutCommand);
        }
    }

    /**
     * If onUserLogedOut and then onUserJoined are called while detached, the screen receives them
     * in that same order on attach, since the queue keeps call order.
     */
    public void onUserJoined() {
        OnUserJoinedCommand onUserJoinedCommand = new OnUserJoinedCommand();
        this.viewCommands.beforeApply(onUserJoinedCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).onUserJoined();
            }
            this.viewCommands.afterApply(onUserJoinedCommand);
        }
    }

    /**
     * The Team reference is stored in the command at call time, so a replay delivers that same
     * object, including any changes made to it while it waited.
     */
    public void onTeamFetched(Team team) {
        OnTeamFetchedCommand onTeamFetchedCommand = new OnTeamFetchedCommand(team);
        this.viewCommands.beforeApply(onTeamFetchedCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).onTeamFetched(team);
            }
            this.viewCommands.afterApply(onTeamFetchedCommand);
        }
    }

    /**
     * start gets no special treatment: once delivered, it is gone from the queue, so a later
     * re-attachment does not call start again.
     */
    public void start() {
        StartCommand startCommand = new StartCommand();
        this.viewCommands.beforeApply(startCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).start();
            }
            this.viewCommands.afterApply(startCommand);
        }
    }

    /**
     * hideProgress is queued like any other call, so a showProgress and a hideProgress queued
     * while detached both reach the screen, in that order.
     */
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        this.viewCommands.beforeApply(hideProgressCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).hideProgress();
            }
            this.viewCommands.afterApply(hideProgressCommand);
        }
    }

    public void showProgress(String message) {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand(message);
        this.viewCommands.beforeApply(showProgressCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).showProgress(message);
            }
            this.viewCommands.afterApply(showProgressCommand);
        }
    }

    /**
     * The two showProgress overloads use separate command classes with the same tag. The
     * one-execution strategy adds each call to the queue without replacing earlier ones, so a
     * queued showProgress(message) and a later showProgress() are both replayed, in call order.
     */
    public void showProgress() {
        ShowProgress1Command showProgress1Command = new ShowProgress1Command();
        this.viewCommands.beforeApply(showProgress1Command);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).showProgress();
            }
            this.viewCommands.afterApply(showProgress1Command);
        }
    }

    /**
     * Each showError overload builds its own command type, so a queued String stays a String and
     * the matching view overload is chosen on replay.
     */
    public void showError(String message) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).showError(message);
            }
            this.viewCommands.afterApply(showErrorCommand);
        }
    }

    public void showError(int message) {
        ShowError1Command showError1Command = new ShowError1Command(message);
        this.viewCommands.beforeApply(showError1Command);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).showError(message);
            }
            this.viewCommands.afterApply(showError1Command);
        }
    }

    public void setViews() {
        SetViewsCommand setViewsCommand = new SetViewsCommand();
        this.viewCommands.beforeApply(setViewsCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).setViews();
            }
            this.viewCommands.afterApply(setViewsCommand);
        }
    }

    /**
     * The EditText is held by the queued command until a view attaches and the command is applied.
     */
    public void setEmptyError(EditText editText) {
        SetEmptyErrorCommand setEmptyErrorCommand = new SetEmptyErrorCommand(editText);
        this.viewCommands.beforeApply(setEmptyErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).setEmptyError(editText);
            }
            this.viewCommands.afterApply(setEmptyErrorCommand);
        }
    }

    /**
     * The field and the message are captured together, so the replayed call marks the same field
     * with the same text.
     */
    public void setSpecificError(EditText editText, String error) {
        SetSpecificErrorCommand setSpecificErrorCommand = new SetSpecificErrorCommand(editText, error);
        this.viewCommands.beforeApply(setSpecificErrorCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).setSpecificError(editText, error);
            }
            this.viewCommands.afterApply(setSpecificErrorCommand);
        }
    }

    public void showMessage(String message) {
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(showMessageCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).showMessage(message);
            }
            this.viewCommands.afterApply(showMessageCommand);
        }
    }

    /**
     * The URL is captured at call time; if the screen is detached, openUrl reaches it on attach,
     * and not again on any later attach.
     */
    public void openUrl(String url) {
        OpenUrlCommand openUrlCommand = new OpenUrlCommand(url);
        this.viewCommands.beforeApply(openUrlCommand);
        if (!hasNotView()) {
            Iterator it = this.views.iterator();
            while (it.hasNext()) {
                ((SettingsView) it.next()).openUrl(url);
            }
            this.viewCommands.afterApply(openUrlCommand);
        }
    }

    /**
     * Each command class passes its method name as the tag, plus the strategy class, to
     * ViewCommand. Its apply repeats the original call on whatever view Moxy hands it during
     * replay.
     */
    public class SetListenersCommand extends ViewCommand<SettingsView> {
        SetListenersCommand() {
            super("setListeners", OneExecutionStateStrategy.class);
        }

        public void apply(SettingsView settingsView) {
            settingsView.setListeners();
        }
    }

    public class OnUserLogedOutCommand extends ViewCommand<SettingsView> {
        OnUserLogedOutCommand() {
            super("onUserLogedOut", OneExecutionStateStrategy.class);
        }

        public void apply(SettingsView settingsView) {
            settingsView.onUserLogedOut();
        }
    }

    public class OnUserJoinedCommand extends ViewCommand<SettingsView> {
        OnUserJoinedCommand() {
            super("onUserJoined", OneExecutionStateStrategy.class);
        }

        public void apply(SettingsView settingsView) {
            settingsView.onUserJoined();
        }
    }

    /**
     * team is final and public: it is set once in the constructor and read by apply when the
     * command is replayed.
     */
    public class OnTeamFetchedCommand extends ViewCommand<SettingsView> {
        public final Team team;

        OnTeamFetchedCommand(Team team) {
            super("onTeamFetched", OneExecutionStateStrategy.class);
            this.team = team;
        }

        public void apply(SettingsView settingsView) {
            settingsView.onTeamFetched(this.team);
        }
    }

    public class StartCommand extends ViewCommand<SettingsView> {
        StartCommand() {
            super("start", OneExecutionStateStrategy.class);
        }

        public void apply(SettingsView settingsView) {
            settingsView.start();
        }
    }

    public class HideProgressCommand extends ViewCommand<SettingsView> {
        HideProgressCommand() {
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        public void apply(SettingsView settingsView) {
            settingsView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<SettingsView> {
        public final String message;

        ShowProgressCommand(String message) {
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SettingsView settingsView) {
            settingsView.showProgress(this.message);
        }
    }

    /**
     * The 1 suffix only keeps this no-argument overload's class apart from ShowProgressCommand;
     * the tag given to super is identical.
     */
    public class ShowProgress1Command extends ViewCommand<SettingsView> {
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        public void apply(SettingsView settingsView) {
            settingsView.showProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<SettingsView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SettingsView settingsView) {
            settingsView.showError(this.message);
        }
    }

    public class ShowError1Command extends ViewCommand<SettingsView> {
        /**
         * message here is an int, not text; it is stored unchanged and passed to the int overload
         * of showError.
         */
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SettingsView settingsView) {
            settingsView.showError(this.message);
        }
    }

    public class SetViewsCommand extends ViewCommand<SettingsView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        public void apply(SettingsView settingsView) {
            settingsView.setViews();
        }
    }

    public class SetEmptyErrorCommand extends ViewCommand<SettingsView> {
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        public void apply(SettingsView settingsView) {
            settingsView.setEmptyError(this.editText);
        }
    }

    /**
     * Both fields are final, so the pair recorded at call time cannot drift apart before apply
     * runs.
     */
    public class SetSpecificErrorCommand extends ViewCommand<SettingsView> {
        public final EditText editText;
        public final String error;

        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        public void apply(SettingsView settingsView) {
            settingsView.setSpecificError(this.editText, this.error);
        }
    }

    public class ShowMessageCommand extends ViewCommand<SettingsView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(SettingsView settingsView) {
            settingsView.showMessage(this.message);
        }
    }

    /**
     * Stores the URL exactly as passed, including null, and forwards it unchanged in apply.
     */
    public class OpenUrlCommand extends ViewCommand<SettingsView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        public void apply(SettingsView settingsView) {
            settingsView.openUrl(this.url);
        }
    }
}
