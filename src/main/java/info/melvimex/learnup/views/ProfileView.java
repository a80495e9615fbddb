/*
 * Screen contract for the profile screen, adding an option-selection callback to BaseView and
 * using the one-execution command strategy.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface ProfileView extends BaseView {
    void onOptionSelected(int pos);
}
