/*
 * Contract for the SR card screen: it extends BaseView with card display and closing, and uses the
 * one-execution strategy for its commands.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.ObjectiveCard;
import info.melvimex.learnup.models.SRBatch;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface SRView extends BaseView {
    void showAllCards(ArrayList<SRBatch> srBatches);
    void showCards(String name, ArrayList<ObjectiveCard> objectiveCards);
    /**
     * The flag reports whether the cards were completed when the screen closes.
     */
    void closeSR(boolean isCompleted);
}
