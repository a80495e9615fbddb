/*
 * Declares the journey screen's two own calls, for a fetched journey list and hideSwipeRefresh, on
 * top of BaseView, with every call delivered once under OneExecutionStateStrategy.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.Journey;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface JourneyView extends BaseView {

    void onJourneysFetched(ArrayList<Journey> journeys);

    void hideSwipeRefresh();
}
