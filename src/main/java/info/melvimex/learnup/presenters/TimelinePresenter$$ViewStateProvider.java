/*
 * Gives Moxy a new TimelineView$$State each time it asks for the view state of the timeline
 * presenter.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.views.TimelineView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TimelinePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TimelineView$$State();
    }
}
