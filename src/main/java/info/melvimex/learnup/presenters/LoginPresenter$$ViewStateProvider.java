package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.LoginView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a new LoginView$$State on every call, so no view state is shared between calls.
 */
public class LoginPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LoginView$$State();
    }
}
