/*
 * Tests the inbox tab of HomeActivity against the server's notifications. openInbox builds the
 * home screen, taps the inbox tab and waits for the expected number of rows. row and serverStates
 * then read a bound row and the read state the server holds. Enrolling in "c-focus" first makes
 * two notifications; without it one is listed. Taps are checked by the activity they start, and
 * read changes by asking the server again.
 */
package info.melvimex.learnup.settings;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.Notification;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.SRActivity;
import info.melvimex.learnup.ui.TimelineActivity;

public class InboxTest extends SignedInTest {
    private HomeActivity home;
    private RecyclerView list;

    /**
     * The inbox tab, once it lists the server's notifications (newest first): two, or one when
     * nothing is due for review.
     */
    private void openInbox(int notifications) {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.inbox_container).performClick();
        list = home.findViewById(R.id.notificationsRv);
        // The list is filled from a server call after the tab opens, so this waits for an adapter
        // with the right count; idle then runs the pending layout so rows are bound.
        waitUntil("the inbox lists", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == notifications);
        idle();
    }

    private View row(int position) {
        // Only valid for positions already laid out, as after openInbox.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> serverStates() {
        // The read state of each notification, in the order the server returns them.
        return api().getNotifications().blockingFirst().stream().map(Notification::getState).collect(toList());
    }

    @Test
    public void reviewReminderTapIsReadOnTheServerAndOpensTheCards() {
        api().enroll("c-focus").blockingFirst();
        openInbox(2);
        assertEquals("Your first session of Focus in Five Days is waiting.",
                ((TextView) row(0).findViewById(R.id.description)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge).getVisibility());

        // the hour-old reminder's row reused for the new one shows no age
        assertEquals("", ((TextView) rebind(list, 1, 0).findViewById(R.id.time)).getText().toString());
        // Tapping the older review reminder starts SRActivity with "fromNotification" and marks
        // only that notification read; the newer row stays "unread".
        row(1).performClick();
        assertTrue(opened(SRActivity.class).getBooleanExtra("fromNotification", false));
        waitUntil("the server marks it read", () -> serverStates().equals(List.of("unread", "read")));
    }

    @Test
    public void objectiveReminderTapOpensItsDialogue() {
        api().enroll("c-focus").blockingFirst();
        openInbox(2);
        row(0).performClick();
        // The objective reminder opens TimelineActivity with a serialized Course whose id is the
        // enrolled course.
        assertEquals("c-focus", ((Course) opened(TimelineActivity.class).getSerializableExtra("course")).getId());
    }

    @Test
    public void objectiveReminderOfAnUnjoinedDialogueShowsTheErrorAndOpensNothing() {
        // Without enrolling, only the objective reminder is listed. Its dialogue was never joined,
        // so a tap shows an error and starts nothing.
        openInbox(1);
        row(0).performClick();
        waitUntil("the error shows", () -> ShadowToast.getTextOfLatestToast() != null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndShowsTheError() throws Exception {
        openInbox(1);
        // The server is stopped before the pull, so the refresh fails; the spinner must still
        // stop.
        SwipeRefreshLayout swipe = home.getSupportFragmentManager().findFragmentByTag("inbox").requireView().findViewById(R.id.swipe_refresh);
        server.stop();
        pullToRefresh(swipe);
        waitUntil("the spinner stops", () -> !swipe.isRefreshing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readAllFromTheMoreSheetClearsTheBadge() {
        api().enroll("c-focus").blockingFirst();
        openInbox(2);
        View badge = home.findViewById(R.id.badge);
        // Kept so the wait below can tell when a new adapter has been set after the refetch.
        RecyclerView.Adapter<?> first = list.getAdapter();
        home.findViewById(R.id.moreCv).performClick();
        // The read-all button lives in the sheet dialog that the more card opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.readAllBtn).performClick();
        waitUntil("the badge clears", () -> badge.getVisibility() == View.GONE);
        assertEquals(List.of("read", "read"), serverStates());
        waitUntil("the list arrives again", () -> list.getAdapter() != first);
        // A divider is added when the list arrives; after the second arrival there must still be
        // exactly one.
        assertEquals("one divider however often the list arrives", 1, list.getItemDecorationCount());
    }
}
