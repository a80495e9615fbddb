/*
 * Tests how the dialogue feed reveals entries over time: order up to the first question, saved
 * progress, resuming from a saved entry, recreation, holding while scrolled up, review prompts,
 * reading speed, the end-of-course newsletter offer, server errors, and screens opened from a
 * notification. Time only moves when the main looper is idled, so each test calls readUntil to
 * step the clock until the list meets its condition, then compares the shown entry ids. Setup
 * either uses open for an enrolled course or prepares state on the server first and then calls
 * start.
 */
package info.melvimex.learnup.dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.ObjectiveCardAnswerRequest;
import info.melvimex.learnup.models.SRAnswer;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.models.timeline.ReplyRequest;
import info.melvimex.learnup.ui.HighlightActivity;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.CacheHelper;

public class TimelineTest extends DialogueTest {

    @Test
    public void entriesAppearInOrderUpToTheFirstQuestionAndProgressIsSaved() {
        TimelineActivity a = open("c-focus", null);
        readUntil("the first question", () -> shown(a).contains("e-focus-04"));
        assertEquals(List.of("e-focus-01", "e-focus-02", "e-focus-03", "e-focus-04"), shown(a));
        // Saved progress lags the display: with e-focus-04 shown, the server's last entry is
        // e-focus-03.
        readUntil("progress is saved", () -> "e-focus-03".equals(api().getEnrolment("c-focus").blockingFirst().getLastEntryId()));
    }

    @Test
    public void aRunFromTheTopGoesOnToTheLastEntry() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        api().enroll("c-onboarding").blockingFirst();
        // Answering e-onb-03 on the server beforehand lets a run started at e-onb-01 pass that
        // question and reach e-onb-05.
        api().replyToEntry("c-onboarding", "e-onb-03", new ReplyRequest("opt-onb-03")).blockingFirst();
        TimelineActivity a = start(intentFor("c-onboarding", "e-onb-01"));
        readUntil("the last entry", () -> shown(a).contains("e-onb-05"));
        assertEquals(List.of("e-onb-01", "e-onb-02", "e-onb-03", "e-onb-04", "e-onb-05"), shown(a));
    }

    @Test
    public void aSavedStepShowsEverythingUpToItAtOnceThenTheRunGoesOn() {
        TimelineActivity a = open("c-focus", "e-focus-05");
        readUntil("entries arrive", () -> !shown(a).isEmpty());
        // Everything up to the saved entry appears in one step, before any reading delay, and only
        // then do new entries follow.
        assertEquals(List.of("e-focus-01", "e-focus-02", "e-focus-03", "e-focus-04", "e-focus-05"), shown(a));
        readUntil("the next question", () -> shown(a).contains("e-focus-07"));
        // Seven rows: the five restored entries plus e-focus-06 and e-focus-07.
        assertEquals(7, shown(a).size());
    }

    @Test
    public void aRotatedScreenShowsTheReadEntriesAgain() {
        ActivityController<TimelineActivity> screen = Robolectric.buildActivity(TimelineActivity.class, intentFor("c-focus", "e-focus-05")).setup();
        readUntil("the next question", () -> shown(screen.get()).contains("e-focus-07"));
        // The recreated activity shows only the five read entries, not the seven the old one had,
        // and then resumes the run.
        screen.recreate();
        readUntil("the read entries", () -> !shown(screen.get()).isEmpty(), 100);
        assertEquals(List.of("e-focus-01", "e-focus-02", "e-focus-03", "e-focus-04", "e-focus-05"), shown(screen.get()));
        readUntil("the run goes on", () -> shown(screen.get()).contains("e-focus-07"));
    }

    @Test
    public void scrollingUpHoldsTheRunUntilTheReaderIsBackAtTheBottom() {
        TimelineActivity a = open("c-focus", "e-focus-12");
        readUntil("the read entries", () -> shown(a).size() == 12, 100);
        ((RecyclerView) a.findViewById(R.id.chat_recycler_view)).scrollToPosition(0);
        // Five seconds with the list scrolled to the top reveal nothing new; the typing label
        // shows the waiting text instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(12, shown(a).size());
        assertEquals(a.getString(R.string.is_waiting_for_you_string), ((TextView) a.findViewById(R.id.typing)).getText().toString());
        // Scrolling back to the bottom releases the held entry.
        a.findViewById(R.id.scroll_to_bottom_button).performClick();
        readUntil("the held entry", () -> shown(a).contains("e-focus-13"));
    }

    @Test
    public void anObjectiveWithDueCardsEndsTheRunWithAReviewPrompt() {
        TimelineActivity a = open("c-focus", "e-focus-06");
        readUntil("the question", () -> shown(a).contains("e-focus-07"));
        // Answering e-focus-07 ends the objective; with cards due, the run adds e-focus-08 and
        // then an item with id 1 and kind prompt.sr.
        tap(a, "Next");
        readUntil("the review prompt", () -> shown(a).size() == 9);
        assertEquals(List.of("e-focus-08", "1"), shown(a).subList(7, 9));
        assertEquals("prompt.sr", adapter(a).mItems.get(8).getKind());
        assertEquals("opt-focus-07", serverReply("c-focus", "e-focus-07").getOptionId());
    }

    @Test
    public void withNoCardsDueTheRunGoesOnIntoTheNextObjective() {
        Intent intent = intentFor("c-focus", "e-focus-07");
        ArrayList<SRAnswer> answers = new ArrayList<>();
        // Both cards are answered as remembered, so none are due and no review prompt interrupts
        // the run.
        for (String card : List.of("card-focus-1", "card-focus-2")) {
            SRAnswer answer = new SRAnswer();
            answer.setCardId(card);
            answer.setDidRemember(true);
            answers.add(answer);
        }
        api().saveSRAnswers("c-focus", new ObjectiveCardAnswerRequest(answers)).blockingFirst();
        TimelineActivity a = start(intent);
        readUntil("the next question", () -> shown(a).contains("e-focus-11"));
        // Indexes 7 to 10 follow the seven entries up to e-focus-07 and run from e-focus-08
        // straight on to e-focus-11.
        assertEquals(List.of("e-focus-08", "e-focus-09", "e-focus-10", "e-focus-11"), shown(a).subList(7, 11));
    }

    @Test
    public void theReadingSpeedDividesTheWaitBetweenEntries() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        CacheHelper cache = CacheHelper.getInstance(app());
        User user = cache.getUser();
        // The speed is set on the cached user before the activity opens, so the run uses it from
        // the first wait.
        user.getPreferences().setReadingSpeed(2.0);
        cache.updateUser(user);
        TimelineActivity a = open("c-focus", null);
        readUntil("the first entry", () -> shown(a).size() == 1, 100);
        // The interval is measured from the first entry's appearance to the second's.
        long first = SystemClock.uptimeMillis();
        readUntil("the second entry", () -> shown(a).size() == 2, 100);
        // The first entry's 15 words wait 15 x 200 ms, halved.
        assertEquals(1500, SystemClock.uptimeMillis() - first, 100);
    }

    @Test
    public void aCourseShownToTheEndOffersTheNewsletter() {
        TimelineActivity a = open("c-focus", "e-focus-19");
        // Starting at the last entry, e-focus-19, reaches the course end, where a dialog offers
        // notifications and the cache records that the offer was made.
        readUntil("the offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.string_notifications)));
        assertTrue(CacheHelper.getInstance(a).isNewsletterNotifAsked());
    }

    @Test
    public void anEntriesErrorShowsTheServersMessage() {
        Intent intent = intentFor("c-focus", null);
        // Enrolment is removed after the intent is built, so the entries request fails with the
        // server's message and no dialog is left showing.
        api().unroll("c-focus").blockingFirst();
        start(intent);
        readUntil("an error is shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You are not enrolled in this course", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNotifiedCourseThatFailsToLoadShowsTheServersMessage() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        // This intent names only the course, and an unknown id makes the course load fail with the
        // server's message.
        start(new Intent(app(), TimelineActivity.class).putExtra("fromNotification", true).putExtra("courseId", "c-gone"));
        readUntil("an error is shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No such course", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A dialogue opened from a notification: ids only, the course comes from the server. */
    private static ActivityController<TimelineActivity> fromNotification(String courseId, String enrolmentId, String lastEntryId) {
        // Only ids are passed as extras, not a course object, so the activity has to fetch the
        // course from the server itself.
        return Robolectric.buildActivity(TimelineActivity.class, new Intent(app(), TimelineActivity.class).putExtra("fromNotification", true)
                .putExtra("courseId", courseId).putExtra("enrolmentId", enrolmentId).putExtra("lastEntryId", lastEntryId)).setup();
    }

    @Test
    public void aDialogueOpenedFromANotificationKnowsItsCourse() {
        // Only the enrolment id is taken from the normal intent.
        String enrolmentId = intentFor("c-focus", "e-focus-05").getStringExtra("enrolment");
        ActivityController<TimelineActivity> controller = fromNotification("c-focus", enrolmentId, "e-focus-05");
        TimelineActivity a = controller.get();
        readUntil("entries arrive", () -> shown(a).contains("e-focus-05"));
        // The highlight button must open HighlightActivity with the course id learnt from the
        // server.
        a.findViewById(R.id.btnHighlight).performClick();
        Intent highlights = shadowOf(a).getNextStartedActivity();
        assertEquals(HighlightActivity.class.getName(), highlights.getComponent().getClassName());
        assertEquals("c-focus", highlights.getStringExtra("courseId"));
        // The controller is torn down explicitly so the activity's lifecycle ends inside the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aDialogueOpenedFromANotificationOfflineTakesTapsAndCanBeLeft() {
        String enrolmentId = intentFor("c-focus", null).getStringExtra("enrolment");
        // With the server stopped the course never loads, so taps on highlight and info must start
        // no activity.
        server.stop();
        ActivityController<TimelineActivity> controller = fromNotification("c-focus", enrolmentId, "");
        controller.get().findViewById(R.id.btnHighlight).performClick();
        controller.get().findViewById(R.id.info_button).performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
