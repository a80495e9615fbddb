/*
 * Supplies the discover screen's presenter with a new DiscoverView$$State object each time Moxy
 * asks for its view state.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.DiscoverView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DiscoverPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DiscoverView$$State();
    }
}
