/*
 * Declares six login screen calls, including receiving a LoginResponse, on top of BaseView; each
 * is delivered once under OneExecutionStateStrategy rather than being replayed on reattach.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.LoginResponse;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface LoginView extends BaseView {
    void onLoginSuccesful(LoginResponse response);

    void setListeners();

    void setDontHaveText();

    void openChatActivity();

    void addFacebookButton();

    void openSigUpWithFacebookCredentials();
}
