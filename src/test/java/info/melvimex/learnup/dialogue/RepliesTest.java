/*
 * Checks what tapping each kind of reply option does in a course dialogue: continuing, asking for
 * more, opening a link, dismissing, or going to sign-up. DialogueTest's helpers open a course,
 * step the feed until a condition holds, tap an option by its label, and read the shown entry ids
 * or the reply the server stored. Most tests assert both what the list shows and what the server
 * recorded.
 */
package info.melvimex.learnup.dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.SignupActivity;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.CacheHelper;

public class RepliesTest extends DialogueTest {

    @Test
    public void continuingPastAMorePromptRepliesAndSkipsItsDetails() {
        TimelineActivity a = open("c-focus", null);
        readUntil("the first question", () -> shown(a).contains("e-focus-04"));
        tap(a, "Got it");
        readUntil("the next question", () -> shown(a).contains("e-focus-07"));
        // e-focus-05 is missing: continuing skips the details that asking for more would show, and
        // the run stops at the next question, e-focus-07.
        assertEquals(List.of("e-focus-01", "e-focus-02", "e-focus-03", "e-focus-04", "e-focus-06", "e-focus-07"), shown(a));
        assertEquals("opt-focus-04-go", serverReply("c-focus", "e-focus-04").getOptionId());
        // The answered question's row shows the chosen option's label in its summary text.
        assertEquals("Got it", ((TextView) row(a, "e-focus-04").findViewById(R.id.summary_text_view)).getText().toString());
    }

    @Test
    public void continuingPastDetailsThatEndTheRunShowsTheNextOption() {
        TimelineActivity a = open("c-stress", null);
        readUntil("the more prompt", () -> shown(a).contains("e-stress-03"));
        tap(a, "Done");
        readUntil("the next entry", () -> shown(a).size() == 4);
        // Exactly four rows means the run goes from the more prompt straight to e-stress-04 and
        // stops there.
        assertEquals(List.of("e-stress-01", "e-stress-02", "e-stress-03", "e-stress-04"), shown(a));
    }

    @Test
    public void aRefusedReplyShowsTheServersMessage() {
        TimelineActivity a = open("c-focus", null);
        readUntil("the first question", () -> shown(a).contains("e-focus-04"));
        // Unenrolling after the question appears makes the reply request fail, and the server's
        // error message must surface as a toast.
        api().unroll("c-focus").blockingFirst();
        tap(a, "Tell me more");
        readUntil("an error is shown", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("You are not enrolled in this course", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askingForMoreShowsTheDetails() {
        TimelineActivity a = open("c-focus", null);
        readUntil("the first question", () -> shown(a).contains("e-focus-04"));
        tap(a, "Tell me more");
        readUntil("the next question", () -> shown(a).contains("e-focus-07"));
        // Index 4 is the slot right after the question e-focus-04, so the details come first in
        // the run.
        assertEquals("e-focus-05", shown(a).get(4));
        assertEquals("opt-focus-04-more", serverReply("c-focus", "e-focus-04").getOptionId());
    }

    @Test
    public void aUrlOptionOpensTheBrowserAndReplies() {
        // Starting at e-focus-10 puts the run just before the link option.
        TimelineActivity a = open("c-focus", "e-focus-10");
        readUntil("the url option", () -> shown(a).contains("e-focus-11"));
        tap(a, "Read the article");
        // The link opens as an ACTION_VIEW intent, yet the reply is still sent and the run carries
        // on to e-focus-13.
        Intent browser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/articles/attention", browser.getDataString());
        readUntil("the next question", () -> shown(a).contains("e-focus-13"));
        assertEquals("opt-focus-11", serverReply("c-focus", "e-focus-11").getOptionId());
    }

    @Test
    public void dismissClosesTheDialogue() {
        TimelineActivity a = open("c-focus", "e-focus-18");
        readUntil("the last option", () -> shown(a).contains("e-focus-19"));
        tap(a, "See you tomorrow");
        assertTrue(a.isFinishing());
        // Dismiss finishes the screen without starting any other activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void displaySignupClosesTheDialogueAndOpensSignup() {
        TimelineActivity a = open("c-onboarding", "e-onb-04");
        readUntil("the signup option", () -> shown(a).contains("e-onb-05"));
        tap(a, "Create my account");
        // The sign-up option finishes the dialogue, starts SignupActivity, and marks the current
        // user as onboarded in the cache.
        assertTrue(a.isFinishing());
        assertEquals(SignupActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CacheHelper.getInstance(a).currentUserOnboarded());
    }
}
