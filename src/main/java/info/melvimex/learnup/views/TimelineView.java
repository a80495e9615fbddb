/*
 * Declares what the timeline screen's presenter can ask of its view: the typing indicator, entries
 * shown in three forms, reply and highlight results, a card, fetched course and author, and
 * billing. The @StateStrategyType on the interface makes OneExecutionStateStrategy the default for
 * every method, which TimelineView$$State follows. The progress, error, message and URL calls it
 * relays come from BaseView.
 */
package info.melvimex.learnup.views;

import com.android.billingclient.api.Purchase;

import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.TimeLineModel;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.models.timeline.Reply;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface TimelineView extends BaseView {

    void showTypingView();
    void hideTypingView();
    void showEntries(TimeLineModel timeLineModel);
    void showReadEntries(ArrayList<TimeLineItem> entries);
    void showEntriesOneByOne(ArrayList<TimeLineItem> entries);
    void onUpdateReplySuccess(Reply reply, TimeLineItem item, int position);
    void showCard(TimeLineItem timeLineItem);
    void checkMemoryCard(String objectiveId, ArrayList<TimeLineItem> entries);
    void onCourseFetched(Course course);
    void highlightingCompleted(int position, boolean isUnHighlight);
    void initBiling();
    void handlePurchase(Purchase purchase);
    void onAuthorFetched(User user);

}
