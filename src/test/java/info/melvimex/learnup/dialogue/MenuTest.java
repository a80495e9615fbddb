/*
 * Drives the course dialogue's menu against the test server. Each test opens an enrolled course
 * through MenuDialogue, opens the menu or an entry's action dialog, taps a row, and then checks
 * the server, the cached user, the started intent or the visible list. Server effects are polled
 * with waitUntil because the app's requests finish asynchronously, while purely local UI effects
 * only need the main looper idled. The last test swaps RxJava's io scheduler for trampoline and
 * resets the plugins in a finally block, so later tests run on the normal schedulers.
 */
package info.melvimex.learnup.dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.LoginRequestBody;
import info.melvimex.learnup.ui.HighlightActivity;
import info.melvimex.learnup.ui.InventoryActivity;
import info.melvimex.learnup.ui.OutlineActivity;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.CacheHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

public class MenuTest extends MenuDialogue {

    /**
     * One menu dialog is opened and reused for both switches, so the rows are looked up again by
     * title on the same dialog.
     */
    @Test
    public void menuOpensWithTheCourseSettingsAndASwitchSavesThem() {
        TimelineActivity activity = openDialogue("c-focus");
        DialogFragment menu = openMenu(activity);
        row(menu, R.string.spaced_repetition).findViewById(R.id.menu_item_switch).performClick();
        // Polls the server rather than the switch, because the setting only counts once the save
        // request has gone through; the wait can only pass if the server value turns false.
        waitUntil("spaced repetition is off on the server",
                () -> !api().getCourseSettings("c-focus").blockingFirst().isSpacedRepetition());
        // The pause switch is the inverse of the server flag: with notifications enabled it starts
        // unchecked, and a click should clear notificationEnabled on the server.
        CompoundButton pause = row(menu, R.string.pause_notifications).findViewById(R.id.menu_item_switch);
        assertFalse("notifications are on, so not paused", pause.isChecked());
        pause.performClick();
        waitUntil("notifications are paused on the server",
                () -> !api().getCourseSettings("c-focus").blockingFirst().isNotificationEnabled());
    }

    @Test
    public void readingSpeedIsSavedToTheProfileAndShownInTheMenu() {
        TimelineActivity activity = openDialogue("c-focus");
        // pick taps the reading speed row, which opens a second dialog tagged ReadingSpeedMenu on
        // top of the menu.
        pick(activity, R.string.reading_speed);
        DialogFragment speed = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ReadingSpeedMenu");
        speed.getDialog().findViewById(R.id.btnSlow).performClick();
        // Slow maps to 0.7. The cached user is checked first, then a fresh login shows the value
        // was also stored in the server-side profile.
        waitUntil("the cached user reads slowly", () -> Objects.equals(0.7, CacheHelper.getInstance(activity).getUser().getPreferences().getReadingSpeed()));
        assertEquals(0.7, api().login(new LoginRequestBody("ada@example.com", "ada-pass-1")).blockingFirst()
                .user.getPreferences().getReadingSpeed(), 0);
        // The menu is opened again so its rows are rebuilt, and the right-hand label must now read
        // the slow string.
        TextView label = row(openMenu(activity), R.string.reading_speed).findViewById(R.id.menu_item_right_text);
        assertEquals(activity.getString(R.string.generic_slow), label.getText().toString());
    }

    @Test
    public void outlineInventoryAndHighlightsOpenWithTheCourse() {
        TimelineActivity activity = openDialogue("c-focus");
        // screens and rows are parallel arrays: the row at index i must start the screen at index
        // i, and each intent must carry the course id as its courseId extra.
        Class<?>[] screens = {OutlineActivity.class, InventoryActivity.class, HighlightActivity.class};
        int[] rows = {R.string.outline, R.string.inventory, R.string.highlights};
        for (int i = 0; i < rows.length; i++) {
            pick(activity, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity its own tap started.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals("c-focus", opened.getStringExtra("courseId"));
        }
    }

    @Test
    public void copyAnEntryAndSearchTheShownEntriesUntilSearchCloses() {
        TimelineActivity activity = openDialogue("c-focus");
        RecyclerView list = revealed(activity, 4);
        String first = "Hi! Over the next days we'll train your focus, one small step at a time.";
        // A long press opens the entry action dialog tagged TimelineEntryActionDialog; Copy puts
        // the entry text on the clipboard, read back as the primary clip's first item.
        rowOf(list, first).performLongClick();
        idle();
        DialogFragment actions = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TimelineEntryActionDialog");
        actions.getDialog().findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(first, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The upper-case query against mixed-case text shows the filter ignores case, and it must
        // narrow the adapter to exactly one entry.
        pick(activity, R.string.search_in_dialogue);
        ((EditText) activity.findViewById(R.id.txtSearch)).setText("SPOTLIGHT");
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(find(list, "Attention works like a spotlight."));

        // Cancel closes search and restores the full list; isShown on the first entry proves it is
        // laid out again, not just present in the adapter.
        activity.findViewById(R.id.btnCancel).performClick();
        idle();
        assertTrue("the whole dialogue shows again", find(list.findViewHolderForAdapterPosition(0).itemView, first).isShown());
    }

    @Test
    public void theEntryMenuOutlivesARecreatedScreen() {
        // A controller is kept instead of using openDialogue so the activity can be recreated
        // while the entry dialog is showing.
        ActivityController<TimelineActivity> screen = Robolectric.buildActivity(TimelineActivity.class, dialogueIntent("c-focus")).setup();
        rowOf(revealed(screen.get(), 1), "Hi! Over the next days we'll train your focus, one small step at a time.").performLongClick();
        idle();
        // After recreation the fragment manager restores the dialog under the same tag; the
        // highlight button's text shows its view was rebuilt, and a copy tap must still dismiss
        // it.
        TimelineActivity recreated = screen.recreate().get();
        DialogFragment actions = (DialogFragment) recreated.getSupportFragmentManager().findFragmentByTag("TimelineEntryActionDialog");
        Button highlight = actions.getDialog().findViewById(R.id.btnHighlight);
        assertEquals(recreated.getString(R.string.chat_highlight_menu_title), highlight.getText().toString());
        actions.getDialog().findViewById(R.id.btnCopy).performClick();
        idle();
        assertNull(recreated.getSupportFragmentManager().findFragmentByTag("TimelineEntryActionDialog"));
    }

    @Test
    public void shareSendsTheCourseLink() {
        TimelineActivity activity = openDialogue("c-focus");
        pick(activity, R.string.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share row fires ACTION_SEND whose text extra is the course link ending in the course
        // id.
        assertEquals("https://app.example/courses/c-focus", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void leavingTheDialogueEndsTheEnrolmentAndClosesTheScreen() {
        TimelineActivity activity = openDialogue("c-focus");
        pick(activity, R.string.leave_dialogue);
        waitUntil("the screen closes", activity::isFinishing);
        // Leaving unenrols on the server before the screen finishes, so once it closes the course
        // detail has no enrolment.
        assertNull(api().getCourseDetail("c-focus").blockingFirst().getEnrolment());
    }

    @Test
    public void failedCallsLeaveTheScreenAsItIs() {
        TimelineActivity activity = openDialogue("c-focus");
        // The app's calls then run on the calling thread, so their (ignored) failures are over before the checks.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // Unenrolling first makes the app's own leave request fail, so the activity must stay
            // open.
            api().unroll("c-focus").blockingFirst();
            pick(activity, R.string.leave_dialogue);
            assertFalse("a failed leave keeps the dialogue open", activity.isFinishing());

            // Replacing the cached token makes the course settings request fail, and since the
            // menu only opens once settings arrive, no HamburgerMenu fragment may appear.
            CacheHelper.getInstance(activity).putObject("token", "expired");
            activity.findViewById(R.id.info_button).performClick();
            idle();
            assertNull("no menu without the course settings", menu(activity));
        } finally {
            // Runs in finally so the trampoline scheduler never leaks into other tests, even when
            // an assertion above fails.
            RxJavaPlugins.reset();
        }
    }
}
