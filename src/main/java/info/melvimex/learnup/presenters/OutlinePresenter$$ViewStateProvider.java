/*
 * Supplies the outline screen's presenter with a new OutlineView$$State object each time Moxy asks
 * for its view state.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.OutlineView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class OutlinePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OutlineView$$State();
    }
}
