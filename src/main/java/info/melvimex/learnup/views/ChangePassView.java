/*
 * Adds three view calls to BaseView; the type-level strategy makes each queued call run once, then
 * drop.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface ChangePassView extends BaseView {

    void onPasswordChanged();

    void finishScreen();

    void setListeners();

}
