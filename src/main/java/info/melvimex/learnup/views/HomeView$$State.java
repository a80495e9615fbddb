/*
 * Stands in for a HomeView so a presenter can push product lists, progress, errors and messages
 * without knowing whether a screen is attached. Each method packs its arguments into a
 * ViewCommand, adds it to the inherited viewCommands queue, calls the method on every view in
 * views and then removes the command. Under OneExecutionStateStrategy a call made with no view
 * attached stops before removal, so the command stays queued until a view attaches and apply runs
 * it once.
 */
package info.melvimex.learnup.views;

import android.widget.EditText;

import info.melvimex.learnup.models.StoreProducts;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class HomeView$$State extends MvpViewState<HomeView> implements HomeView {

    /**
     * Holds one onIapFetched call; apply forwards the stored product list to a view that attached
     * after the call.
     */
    public class OnIapFetchedCommand extends ViewCommand<HomeView> {
        /**
         * Keeps the list reference passed in, so the view sees the list as it stands at replay
         * time.
         */
        public final ArrayList<StoreProducts> products;

        OnIapFetchedCommand(ArrayList<StoreProducts> products) {
            super("onIapFetched", OneExecutionStateStrategy.class);
            this.products = products;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.onIapFetched(products);
        }
    }

    @Override
    public void onIapFetched(ArrayList<StoreProducts> products) {
        OnIapFetchedCommand command = new OnIapFetchedCommand(products);
        // Must come before the view check: queuing first is what lets products fetched while the
        // screen is detached still reach it later.
        viewCommands.beforeApply(command);

        // Null or empty view set: stop here, leaving the command queued for the next attach.
        if (hasNotView()) return;

        // Calls each attached view directly with the same product list instead of going through
        // apply.
        for (HomeView view : views) {
            view.onIapFetched(products);
        }

        // Without this removal, the product list would be delivered again to any view attaching
        // later.
        viewCommands.afterApply(command);
    }

    public class StartCommand extends ViewCommand<HomeView> {
        StartCommand() {
            // No arguments, but each call queues its own command; three start calls while detached
            // replay start three times.
            super("start", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.start();
        }
    }

    @Override
    public void start() {
        StartCommand command = new StartCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.start();
        }

        viewCommands.afterApply(command);
    }

    public class HideProgressCommand extends ViewCommand<HomeView> {
        HideProgressCommand() {
            // Commands replay in the order they were queued, so showProgress followed by
            // hideProgress while detached ends with progress hidden.
            super("hideProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        HideProgressCommand command = new HideProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowProgressCommand extends ViewCommand<HomeView> {
        public final String message;

        ShowProgressCommand(String message) {
            // Same tag as ShowProgress1Command; under this strategy the tag does not make one
            // replace the other.
            super("showProgress", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showProgress(message);
        }
    }

    @Override
    public void showProgress(String message) {
        ShowProgressCommand command = new ShowProgressCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showProgress(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Separate command for the no-argument showProgress, so apply can call that overload rather
     * than the String one.
     */
    public class ShowProgress1Command extends ViewCommand<HomeView> {
        ShowProgress1Command() {
            super("showProgress", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showProgress();
        }
    }

    @Override
    public void showProgress() {
        ShowProgress1Command command = new ShowProgress1Command();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorCommand extends ViewCommand<HomeView> {
        public final String message;

        ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowError1Command extends ViewCommand<HomeView> {
        /**
         * Passed through unchanged; the command type, not the tag, selects the int overload of
         * showError on replay.
         */
        public final int message;

        ShowError1Command(int message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showError(message);
        }
    }

    @Override
    public void showError(int message) {
        ShowError1Command command = new ShowError1Command(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    public class SetViewsCommand extends ViewCommand<HomeView> {
        SetViewsCommand() {
            super("setViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.setViews();
        }
    }

    @Override
    public void setViews() {
        // setViews carries no data but still uses the queue, so a call made before any view
        // attaches reaches the first one that does.
        SetViewsCommand command = new SetViewsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.setViews();
        }

        viewCommands.afterApply(command);
    }

    public class SetEmptyErrorCommand extends ViewCommand<HomeView> {
        /**
         * A queued command keeps this EditText reachable from the state object until it is
         * replayed.
         */
        public final EditText editText;

        SetEmptyErrorCommand(EditText editText) {
            super("setEmptyError", OneExecutionStateStrategy.class);
            this.editText = editText;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.setEmptyError(editText);
        }
    }

    @Override
    public void setEmptyError(EditText editText) {
        SetEmptyErrorCommand command = new SetEmptyErrorCommand(editText);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.setEmptyError(editText);
        }

        viewCommands.afterApply(command);
    }

    public class SetSpecificErrorCommand extends ViewCommand<HomeView> {
        public final EditText editText;
        public final String error;

        /**
         * Field and text are stored together, so replay sets this error on the same EditText that
         * was passed in.
         */
        SetSpecificErrorCommand(EditText editText, String error) {
            super("setSpecificError", OneExecutionStateStrategy.class);
            this.editText = editText;
            this.error = error;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.setSpecificError(editText, error);
        }
    }

    @Override
    public void setSpecificError(EditText editText, String error) {
        SetSpecificErrorCommand command = new SetSpecificErrorCommand(editText, error);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.setSpecificError(editText, error);
        }

        viewCommands.afterApply(command);
    }

    public class ShowMessageCommand extends ViewCommand<HomeView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message) {
        // A message sent while detached appears once on the next attach and is then dropped.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    public class OpenUrlCommand extends ViewCommand<HomeView> {
        public final String url;

        OpenUrlCommand(String url) {
            super("openUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(HomeView mvpView) {
            mvpView.openUrl(url);
        }
    }

    @Override
    public void openUrl(String url) {
        // The url goes to each view exactly as passed, without checks or changes.
        OpenUrlCommand command = new OpenUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (HomeView view : views) {
            view.openUrl(url);
        }

        viewCommands.afterApply(command);
    }
}
