/*
 * Supplies the journey list screen's presenter with a new JourneyView$$State object each time Moxy
 * asks for its view state.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.JourneyView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class JourneyPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new JourneyView$$State();
    }
}
