/*
 * Declares the account-settings calls a presenter can make beyond BaseView, and the annotation
 * gives each of them OneExecutionStateStrategy, so each call is delivered to a view only once.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(value = OneExecutionStateStrategy.class)
public interface AccountSettingsView extends BaseView {

    void onUserSaved();

    void onUserLoggedOut();

    void createForm();

    void finishScreen();

    void setListeners();

    void onDeleteAccount();

}
