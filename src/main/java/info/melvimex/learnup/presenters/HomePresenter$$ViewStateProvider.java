package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.HomeView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a new HomeView$$State on every call, so no view state is shared between calls.
 */
public class HomePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new HomeView$$State();
    }
}
