/*
 * Supplies the profile screen's presenter with a new ProfileView$$State object each time Moxy asks
 * for its view state.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.ProfileView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ProfilePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProfileView$$State();
    }
}
