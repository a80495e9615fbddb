/*
 * Declares the two list-setting calls a highlights screen adds to BaseView; the annotation gives
 * each of them the one-shot queue strategy.
 */
package info.melvimex.learnup.views;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.TimeLineItem;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface HighlightView extends BaseView {
    void setHighlights(ArrayList<TimeLineItem> highlights);

    void setResponses(ArrayList<TimeLineItem> responses);
}
