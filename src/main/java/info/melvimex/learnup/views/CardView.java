/*
 * Declares two view calls beyond BaseView, showCardDialog taking a list of ObjectiveCard and
 * closeCadView, and the annotation gives both OneExecutionStateStrategy.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.ObjectiveCard;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface CardView extends BaseView {
    void showCardDialog(List<ObjectiveCard> objectiveCardList);

    void closeCadView();
}
