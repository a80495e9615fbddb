/*
 * Supplies the inventory screen's presenter with a new InventoryView$$State object each time Moxy
 * asks for its view state.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.InventoryView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class InventoryPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new InventoryView$$State();
    }
}
