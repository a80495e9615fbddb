/*
 * Supplies the highlight screen's presenter with a new HighlightView$$State object each time Moxy
 * asks for its view state.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.HighlightView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class HighlightPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new HighlightView$$State();
    }
}
