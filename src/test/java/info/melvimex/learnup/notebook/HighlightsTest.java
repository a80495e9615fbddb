/*
 * Tests the highlights list against the dialogue and the server. One test highlights an entry from
 * the dialogue's entry menu, opens the highlights screen from the dialogue's button, removes the
 * highlight there, and checks that both the server and the still-open dialogue's adapter drop it.
 * The other opens the screen in responses mode, checks row spacing and title, then recreates it
 * with the server stopped to show the list survives recreation. rows returns -1 while the list is
 * missing, hidden or has no adapter, so no wait can pass on a list that has not loaded.
 */
package info.melvimex.learnup.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.TimelineAdapter;
import info.melvimex.learnup.models.timeline.ReplyRequest;
import info.melvimex.learnup.ui.HighlightActivity;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.ViewUtils;

public class HighlightsTest extends NotebookTest {

    private static RecyclerView list(HighlightActivity screen) {
        return screen.findViewById(R.id.recyclerView);
    }

    private static int rows(HighlightActivity screen) {
        RecyclerView list = list(screen);
        // -1 marks a list that is not ready yet, distinct from a loaded but empty list of 0 rows.
        return list == null || list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void highlightInDialogueThenUnhighlightInList() {
        enrolled("c-focus");
        TimelineActivity timeline = dialogue("c-focus");
        RecyclerView chat = timeline.findViewById(R.id.chat_recycler_view);
        settleUntil("the first entry shows", () -> chat.findViewHolderForAdapterPosition(0) != null);
        chat.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The entry menu is taken as the first fragment, which relies on it being the only
        // fragment in the manager at this point.
        settleUntil("the entry menu opens", () -> !timeline.getSupportFragmentManager().getFragments().isEmpty());
        ((DialogFragment) timeline.getSupportFragmentManager().getFragments().get(0))
                .getView().findViewById(R.id.btnHighlight).performClick();
        TimelineAdapter entries = (TimelineAdapter) chat.getAdapter();
        // The adapter's item flag is polled, because the highlight is expected to update the shown
        // entry as well as the server.
        settleUntil("the entry is highlighted", () -> entries.mItems.get(0).isHighlighted());
        assertEquals("e-focus-01", api().getNotebook("c-focus").blockingFirst().getHighlights().get(0).getChatEntry().getId());

        timeline.findViewById(R.id.btnHighlight).performClick();
        // The dialogue's started intent is reused to build the highlights screen, so the screen
        // gets exactly the extras the dialogue sent.
        HighlightActivity screen = Robolectric.buildActivity(HighlightActivity.class,
                shadowOf(timeline).getNextStartedActivity()).setup().get();
        settleUntil("the list shows the highlight", () -> rows(screen) == 1);
        // Tapping the highlight icon on the only row removes it, so the count must drop from 1 to
        // 0.
        list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgHighlighted).performClick();
        settleUntil("the row goes", () -> rows(screen) == 0);
        assertTrue(api().getNotebook("c-focus").blockingFirst().getHighlights().isEmpty());
        // The adapter is the one captured from the dialogue earlier, so this checks that the
        // removal reached the open dialogue.
        assertFalse("the dialogue hears of it", entries.mItems.get(0).isHighlighted());
    }

    @Test
    public void theResponsesTypeShowsTheResponses() {
        enrolled("c-focus");
        // The stored reply to e-focus-07 gives the responses list content; it is expected to show
        // as two rows, the response and its text.
        api().replyToEntry("c-focus", "e-focus-07", new ReplyRequest("opt-focus-07", null)).blockingFirst();
        ActivityController<HighlightActivity> screen = Robolectric.buildActivity(HighlightActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HighlightActivity.class)
                        .putExtra("courseId", "c-focus").putExtra("type", "responses")).setup();
        HighlightActivity responses = screen.get();
        settleUntil("the response and its text", () -> rows(responses) == 2);
        // the first row has the same space below it as the others
        RecyclerView list = list(responses);
        assertEquals(ViewUtils.dpTopixel(responses, 20),
                list.getLayoutManager().getBottomDecorationHeight(list.findViewHolderForAdapterPosition(0).itemView));
        // In responses mode the title must read the responses string.
        assertEquals(responses.getString(R.string.notebook_responses),
                ((TextView) responses.findViewById(R.id.txtTitle)).getText().toString());

        server.stop(); // the recreated screen's own request fails, so only the kept list can show
        HighlightActivity recreated = screen.recreate().get();
        settleUntil("the recreated list keeps them", () -> rows(recreated) == 2);
    }
}
