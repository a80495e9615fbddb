/*
 * Tests the spaced-repetition review screen against the test server for a user enrolled in
 * "c-focus". It covers three ways of opening it: from the dialogue's review prompt, for one
 * objective, and from the inbox. The tests answer cards, then check the result intent and how many
 * cards the server still reports due. The helpers are used in a fixed order: open builds the
 * screen, answer flips and answers the top card, closed waits for the finish and returns the
 * result, and due asks the server afterwards.
 */
package info.melvimex.learnup.notebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.TimelineAdapter;
import info.melvimex.learnup.models.UpdateCourseProgressRequest;
import info.melvimex.learnup.ui.SRActivity;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.CacheHelper;

public class SpacedRepetitionTest extends NotebookTest {

    /**
     * Lets the main looper run until position 0 has a view holder and no layout is pending, so the
     * card read is the current top one and not one left over from before the last answer moved the
     * stack.
     */
    private static View topCard(SRActivity sr) {
        RecyclerView stack = sr.findViewById(R.id.card_stack_view);
        settleUntil("a card shows", () -> stack.findViewHolderForAdapterPosition(0) != null && !stack.isLayoutRequested());
        return stack.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frontCard);
    }

    /** Flips the top card and answers it; returns the question it showed. */
    private static String answer(SRActivity sr, boolean remember) {
        View front = topCard(sr);
        // The question is read before the flip so callers can tell which card came round again.
        String question = ((TextView) front.findViewById(R.id.textView)).getText().toString();
        front.findViewById(R.id.flipButton).performClick();
        assertEquals("answers offered once flipped", View.VISIBLE, sr.findViewById(R.id.option_buttons).getVisibility());
        sr.findViewById(remember ? R.id.option_remember : R.id.option_nope).performClick();
        return question;
    }

    /**
     * Counts the cards the server still returns for the objective in "c-focus"; zero means each of
     * its cards was saved as remembered.
     */
    private int due(String objectiveId) {
        return api().getSRBatch("c-focus", objectiveId).blockingFirst().getCards().size();
    }

    /**
     * Fails unless the screen finishes with RESULT_OK, even when closed by back or after an error;
     * the returned intent carries the "objectiveCompleted" flag.
     */
    private static Intent closed(SRActivity sr) {
        settleUntil("the review closes", sr::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sr).getResultCode());
        return shadowOf(sr).getResultIntent();
    }

    private SRActivity open(Intent intent) {
        return Robolectric.buildActivity(SRActivity.class, intent).setup().get();
    }

    @Test
    public void reviewFromTheDialoguePromptSavesAnswersAndContinues() {
        enrolled("c-focus");
        // Moves the user's course progress to "e-focus-07" so the dialogue soon reaches the review
        // prompt.
        api().updateCourseProgress("c-focus", new UpdateCourseProgressRequest("e-focus-07")).blockingFirst();
        TimelineActivity timeline = dialogue("c-focus");
        RecyclerView chat = timeline.findViewById(R.id.chat_recycler_view);
        TimelineAdapter entries = (TimelineAdapter) chat.getAdapter();
        // The prompt appears after a delay, so this waits both for the last entry to be of kind
        // "prompt.sr" and for its row to be bound.
        settleUntil("the review prompt", () -> entries.mItems.get(entries.mItems.size() - 1).getKind().equals("prompt.sr")
                && chat.findViewHolderForAdapterPosition(entries.mItems.size() - 1) != null);
        chat.findViewHolderForAdapterPosition(entries.mItems.size() - 1).itemView.findViewById(R.id.option_one).performClick();
        // The started intent is kept both to build SRActivity and to hand the result back to the
        // same request later.
        Intent start = shadowOf(timeline).getNextStartedActivity();
        SRActivity sr = open(start);

        // Trace with the two cards of "o-focus-1": "not yet" on the first sends it to the back, so
        // the next card differs. Remembering that one brings the first card back on top.
        // Remembering it then completes the review.
        String first = answer(sr, false);
        assertFalse("not yet puts the card at the back", first.equals(answer(sr, true)));
        assertEquals(first, answer(sr, true));
        assertEquals(View.VISIBLE, sr.findViewById(R.id.konfetti_container).getVisibility());
        Intent result = closed(sr);
        assertTrue(result.getBooleanExtra("objectiveCompleted", false));
        assertEquals(0, due("o-focus-1"));

        // Hands the review result to the timeline as the system would; the dialogue then continues
        // until entry "e-focus-09" appears.
        shadowOf(timeline).receiveResult(start, Activity.RESULT_OK, result);
        settleUntil("the dialogue goes on", () -> entries.mItems.stream().anyMatch(e -> "e-focus-09".equals(e.getId())));
    }

    /**
     * Opens the review for one objective directly, without the dialogue.
     */
    private static Intent forObjective() {
        return new Intent(RuntimeEnvironment.getApplication(), SRActivity.class)
                .putExtra("courseId", "c-focus").putExtra("objectiveId", "o-focus-1");
    }

    @Test
    public void backClosesUncompletedWithTheAnswersSoFar() {
        enrolled("c-focus");
        SRActivity sr = open(forObjective());
        answer(sr, true);
        // Back after one of the two cards: the result says not completed, and exactly one card
        // stays due, so the answered card was saved.
        sr.onBackPressed();
        assertFalse(closed(sr).getBooleanExtra("objectiveCompleted", true));
        assertEquals("the unseen card stays due", 1, due("o-focus-1"));
    }

    @Test
    public void inboxReviewsEveryDueBatchAndSavesThemByObjective() {
        enrolled("c-focus");
        // Opened from a notification without course or objective extras, the screen reviews every
        // due batch. Three remembered answers clear both objectives, which shows the answers were
        // saved per objective.
        SRActivity sr = open(new Intent(RuntimeEnvironment.getApplication(), SRActivity.class)
                .putExtra("fromNotification", true));
        answer(sr, true);
        answer(sr, true);
        answer(sr, true);
        assertTrue(closed(sr).getBooleanExtra("objectiveCompleted", false));
        assertEquals(0, due("o-focus-1"));
        assertEquals(0, due("o-focus-2"));
    }

    @Test
    public void aRejectedSessionShowsTheServersMessageAndBackStillCloses() {
        enrolled("c-focus");
        // An expired token makes the server refuse the batch; its message must show as a toast,
        // and back must still close with RESULT_OK and not completed.
        CacheHelper.getInstance(RuntimeEnvironment.getApplication()).putObject("token", "expired");
        SRActivity sr = open(forObjective());
        settleUntil("the error shows", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        sr.onBackPressed();
        assertFalse(closed(sr).getBooleanExtra("objectiveCompleted", true));
    }
}
