/*
 * Declares the onboarding screen's own view calls on top of the base view; every method uses the
 * one-execution strategy, so each call reaches a view once.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.TimeLineModel;
import info.melvimex.learnup.models.timeline.Reply;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Matches the strategy that every command in OnboardingView$$State is built with.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface OnboardingView extends BaseView {
    void showTypingView();

    void hideTypingView();

    void showEntries(TimeLineModel entries);

    void showReadEntries(ArrayList<TimeLineItem> entries);

    void showEntriesOneByOne(ArrayList<TimeLineItem> entries);

    void displaySignup();

    void signupComplete();

    void onUpdateReplySuccess(Reply reply, TimeLineItem timeLineItem, int position);

    void dissmiss();
}
