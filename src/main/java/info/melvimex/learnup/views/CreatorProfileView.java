/*
 * Extends BaseView with calls that fill a screen from a User, a Contribution list and a
 * TestimonialItem list, plus setup calls.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.Contribution;
import info.melvimex.learnup.models.TestimonialItem;
import info.melvimex.learnup.models.User;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * This type-level strategy covers the methods declared here: a queued call is kept only until it
 * is delivered once.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface CreatorProfileView extends BaseView {

    void setUI();

    void setListeners();

    void setContributions(ArrayList<Contribution> contributionList);

    void setTestimonials(ArrayList<TestimonialItem> testimonialList);

    void setUserInformations(User user);
}
