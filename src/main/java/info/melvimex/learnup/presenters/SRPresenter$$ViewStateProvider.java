package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.SRView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Returns a new SRView$$State on every call, so no view state is shared between calls.
 */
public class SRPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SRView$$State();
    }
}
