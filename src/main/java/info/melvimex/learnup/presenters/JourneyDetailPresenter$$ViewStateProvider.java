/*
 * Supplies the journey detail screen's presenter with a new JourneyDetailView$$State object each
 * time Moxy asks for its view state.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.JourneyDetailView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class JourneyDetailPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new JourneyDetailView$$State();
    }
}
