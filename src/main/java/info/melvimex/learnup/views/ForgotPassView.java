/*
 * Adds two calls to BaseView for this screen: reporting a password reset message and closing the
 * screen.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface ForgotPassView extends BaseView {
    void onPasswordReset(String message);
    void finishScreen();
}
