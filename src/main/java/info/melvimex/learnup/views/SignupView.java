/*
 * Declares the signup screen's callbacks beyond BaseView: listener setup, the signup and social
 * login results, addFacebookButton and noUserFoundWithFacebookToken. The annotation makes each of
 * them one-execution.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.LoginResponse;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface SignupView extends BaseView {
    void setListeners();

    void onSignupSuccesful(LoginResponse loginResponse);

    void addFacebookButton();

    void onSocialLoginSuccesful(LoginResponse loginResponse);

    void noUserFoundWithFacebookToken();
}
