/*
 * Base for tests that run a signed-in user's timeline against the test server. intentFor signs in
 * and enrols through the API, and can set progress, before an activity is built. The tests then
 * move time forward with readUntil, find entries by id through the adapter's mItems, and tap
 * option text found in the view tree. serverReply reads answers back from the server, and upload
 * hands a picked file to the activity as its picker result and waits until the server holds the
 * answer.
 */
package info.melvimex.learnup.dialogue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ServerTest;
import info.melvimex.learnup.adapters.TimelineAdapter;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.UpdateCourseProgressRequest;
import info.melvimex.learnup.models.timeline.Reply;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.CacheHelper;

/** A logged-in user's dialogue, opened as CourseDetailActivity.continueCourse opens it. */
abstract class DialogueTest extends ServerTest {

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Enrols (signing up first if needed) and saves lastEntryId as progress when given. */
    protected Intent intentFor(String courseId, String lastEntryId) {
        // Signs in only when no session is cached, so a second call in one test keeps the same
        // user.
        if (!CacheHelper.getInstance(app()).isUserLoggedIn()) signedIn("Ada", "ada@example.com", "ada-pass-1");
        api().enroll(courseId).blockingFirst();
        // With null no progress is written, so the timeline starts at the course's first entry.
        if (lastEntryId != null) api().updateCourseProgress(courseId, new UpdateCourseProgressRequest(lastEntryId)).blockingFirst();
        return timelineIntent(courseId);
    }

    protected TimelineActivity open(String courseId, String lastEntryId) {
        return start(intentFor(courseId, lastEntryId));
    }

    protected static TimelineActivity start(Intent intent) {
        return Robolectric.buildActivity(TimelineActivity.class, intent).setup().get();
    }

    protected static TimelineAdapter adapter(TimelineActivity a) {
        return (TimelineAdapter) ((RecyclerView) a.findViewById(R.id.chat_recycler_view)).getAdapter();
    }

    protected static List<String> shown(TimelineActivity a) {
        // Ids follow adapter order, so an id's index in this list is its adapter position.
        List<String> ids = new ArrayList<>();
        for (TimeLineItem item : adapter(a).mItems) ids.add(item.getId());
        return ids;
    }

    /** Lets the app's reading delays pass (on the main looper's clock) until the condition holds. */
    protected static void readUntil(String what, BooleanSupplier condition) {
        readUntil(what, condition, 500);
    }

    protected static void readUntil(String what, BooleanSupplier condition, long stepMillis) {
        // The 15-second limit is real time, while each pass moves the main looper's clock by
        // stepMillis: with the default 500 ms, thirty passes move the app forward fifteen seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting until " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            try {
                // The short real sleep gives work on the server and on the app's background
                // threads time to finish, which looper idling alone does not run.
                Thread.sleep(5); // lets the server and the app's io threads answer
            } catch (InterruptedException e) {
                // Restores the interrupt flag so it is not lost, then keeps polling.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The row of a shown entry, scrolled into view. */
    protected static View row(TimelineActivity a, String entryId) {
        RecyclerView list = a.findViewById(R.id.chat_recycler_view);
        // The entry must already be shown; callers wait for it with readUntil first.
        int position = shown(a).indexOf(entryId);
        list.scrollToPosition(position);
        // Runs the layout that scrolling queued, without which no view holder exists yet for the
        // position.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row of " + entryId, holder);
        return holder.itemView;
    }

    /** Clicks the shown text (an option button) in the dialogue. */
    protected static void tap(TimelineActivity a, String text) {
        View view = find(a.findViewById(R.id.chat_recycler_view), text);
        assertNotNull("shown: " + text, view);
        view.performClick();
    }

    protected static View find(View view, String text) {
        // Depth-first: the first visible TextView whose text equals the string exactly;
        // contentEquals compares against any CharSequence, styled text included.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The reply the server keeps for the entry (null if none). */
    protected static Reply serverReply(String courseId, String entryId) {
        // Fetches every entry again on each call, so a poll sees the latest answer; an entry with
        // no reply yields null, an unknown id fails the test.
        for (TimeLineItem item : api().getCourseEntries(courseId).blockingFirst())
            if (item.getId().equals(entryId)) return item.getReply();
        throw new AssertionError("no entry " + entryId);
    }

    /**
     * Hands a file back with MediaPicker's request code and extra, as its picker screen would (the
     * stand-in opens none), then waits until the server holds the answer's URL.
     */
    protected static String upload(TimelineActivity a, int requestCode, String extra, byte[] content, String entryId) throws Exception {
        File file = File.createTempFile("picked", ".bin");
        Files.write(file.toPath(), content);
        Intent picked = new Intent().putStringArrayListExtra(extra, new ArrayList<>(List.of(file.getPath())));
        shadowOf(a).callOnActivityResult(requestCode, Activity.RESULT_OK, picked);
        // The course is fixed to c-focus; only the entry id varies.
        readUntil("the answer is saved", () -> serverReply("c-focus", entryId) != null);
        String url = serverReply("c-focus", entryId).getReply();
        // The saved answer must be a URL with no query string.
        assertNull(new URL(url).getQuery());
        return url;
    }
}
