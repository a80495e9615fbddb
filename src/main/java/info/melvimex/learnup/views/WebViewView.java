/*
 * Declares a view with one call, finishScreen, whose default strategy is
 * OneExecutionStateStrategy.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface WebViewView extends BaseView {

    void finishScreen();

}
