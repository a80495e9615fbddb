/*
 * Exercises the course detail screen against the test server, opened either with a full Course
 * under course or with only an id under courseId. detail waits for the title to fill, and tab
 * selects a TabLayout tab and waits until that tab's list has children. enrolledAsDiscoverSeesIt
 * enrols through the API, then runs HomeActivity so Discover fills the static
 * DiscoverFragment.userCourses list before leaving is tried. The tests cover enrolling, login when
 * signed out, the three tabs, tabs kept across recreation with the server stopped, leaving a
 * course, taps ignored before the course loads, and the server's message when leaving fails.
 */
package info.melvimex.learnup.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;

import info.melvimex.learnup.R;
import info.melvimex.learnup.fragments.DiscoverFragment;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.ui.ContentWebViewActivity;
import info.melvimex.learnup.ui.CourseDetailActivity;
import info.melvimex.learnup.ui.CreatorProfileActivity;
import info.melvimex.learnup.ui.HighlightActivity;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.LoginActivity;
import info.melvimex.learnup.ui.TimelineActivity;

public class CourseDetailTest extends BrowseTest {

    /**
     * extra is course or courseId, and value is the matching Course or id string, both
     * Serializable. Waiting for the title ensures the course is on screen before any tap.
     */
    private CourseDetailActivity detail(String extra, java.io.Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra(extra, value);
        CourseDetailActivity screen = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.courseTitle);
        waitUntil("the course shows", () -> title.getText().length() > 0);
        return screen;
    }

    /** The list the selected tab shows. */
    private static RecyclerView tab(CourseDetailActivity screen, int position, int list) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // The one-element array lets the lambda hand back the list it found. The id is looked up
        // on every poll, because the tab's view can be created after the tab is selected.
        RecyclerView[] shown = new RecyclerView[1];
        waitUntil("tab " + position + " shows", () -> (shown[0] = screen.findViewById(list)) != null && shown[0].getChildCount() > 0);
        return shown[0];
    }

    /** Discover fills the app's list of enrolled courses. */
    private void enrolledAsDiscoverSeesIt(String courseId) {
        api().enroll(courseId).blockingFirst();
        // Building home runs Discover, which reads enrolments from the server. The intents it
        // started are cleared so that later open calls see only the ones the detail screen starts.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitUntil("discover lists the enrolment", () -> !DiscoverFragment.userCourses.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void enrolOpensTheDialogue() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        // Here the screen gets a full Course fetched while signed in, not just an id.
        CourseDetailActivity screen = detail("course", api().getCourseDetails("c-sleep").blockingFirst());
        assertEquals("Better Sleep", text(screen, R.id.courseTitle));
        assertEquals("Maya Ortiz", text(screen, R.id.creatorName));
        assertEquals("u-maya", open(screen.findViewById(R.id.creatorLayout), CreatorProfileActivity.class).getStringExtra("userId"));
        // screen is null because sharing starts an intent for another app; its text is the course
        // link.
        assertEquals("https://app.example/courses/c-sleep", open(screen.findViewById(R.id.share), null).getStringExtra(Intent.EXTRA_TEXT));
        Button enrol = screen.findViewById(R.id.courseButton);
        // Before enrolling, the button reads Preview. The click enrols, opens the timeline with a
        // course that now carries an enrolment, and finishes the detail screen.
        assertEquals("Preview", enrol.getText().toString());
        Course course = (Course) open(enrol, TimelineActivity.class).getSerializableExtra("course");
        assertNotNull(course.getEnrolment());
        assertTrue(screen.isFinishing());
        // The enrolment handed to the timeline is the one the server now holds for c-sleep.
        assertEquals(course.getEnrolment().getId(), api().getEnrolment("c-sleep").blockingFirst().getId());
    }

    @Test
    public void loggedOutEnrolAsksToLogIn() {
        CourseDetailActivity screen = detail("courseId", "c-focus");
        // With no session, the same button leads to login instead of enrolling.
        open(screen.findViewById(R.id.courseButton), LoginActivity.class);
    }

    @Test
    public void showsOutlineMaterialsAndHighlights() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        CourseDetailActivity screen = detail("courseId", "c-focus");
        RecyclerView outline = tab(screen, 0, R.id.outlineRv);
        // On the test server, c-focus's outline has three rows, the first a Session 1 header, and
        // its materials tab has seven rows.
        assertEquals(3, outline.getAdapter().getItemCount());
        assertEquals("Session 1", ((TextView) row(outline, 0).findViewById(R.id.headerText)).getText().toString());
        RecyclerView materials = tab(screen, 1, R.id.inventoryRv);
        assertEquals(7, materials.getAdapter().getItemCount());
        // A material row opens the in-app web view with the item's title and URL.
        Intent page = open(row(materials, 0).findViewById(R.id.itemLayout), ContentWebViewActivity.class);
        assertEquals("Why we drift (article)", page.getStringExtra("title"));
        assertEquals("https://example.com/articles/drift", page.getStringExtra("url"));
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The highlights tab shows a layout rather than a list, so the wait is for that layout.
        waitUntil("the highlights tab shows", () -> screen.findViewById(R.id.highlightsLayout) != null);
        Intent list = open(screen.findViewById(R.id.highlightsLayout), HighlightActivity.class);
        assertEquals("c-focus", list.getStringExtra("courseId"));
        assertEquals("highlights", list.getStringExtra("type"));
    }

    @Test
    public void aRecreatedScreenKeepsTheShownTab() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", "c-focus");
        // Three screens on the same intent, each left on a different tab: outline, materials,
        // highlights.
        ActivityController<CourseDetailActivity> outline = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        tab(outline.get(), 0, R.id.outlineRv);
        ActivityController<CourseDetailActivity> materials = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        tab(materials.get(), 0, R.id.outlineRv); // the outline's own answer has come, so it replaces no later tab
        tab(materials.get(), 1, R.id.inventoryRv);
        ActivityController<CourseDetailActivity> highlights = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        tab(highlights.get(), 0, R.id.outlineRv);
        ((TabLayout) highlights.get().findViewById(R.id.tabLayout)).getTabAt(2).select();
        waitUntil("the highlights tab shows", () -> highlights.get().findViewById(R.id.highlightsLayout) != null);

        server.stop(); // the recreated screens' own requests fail, so only the kept tabs can show
        // Each recreated screen must come back on the tab it showed, with the same row counts and
        // rows that still open.
        assertEquals(3, rows("the outline", outline.recreate().get().findViewById(R.id.outlineRv)));
        RecyclerView list = materials.recreate().get().findViewById(R.id.inventoryRv);
        assertEquals(7, rows("the materials", list));
        assertEquals("Why we drift (article)", open(row(list, 0).findViewById(R.id.itemLayout), ContentWebViewActivity.class).getStringExtra("title"));
        Intent page = open(highlights.recreate().get().findViewById(R.id.highlightsLayout), HighlightActivity.class);
        assertEquals("c-focus", page.getStringExtra("courseId"));
    }

    @Test
    public void leavingReturnsHomeWithTheEnrolmentGone() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        enrolledAsDiscoverSeesIt("c-focus");
        CourseDetailActivity screen = detail("courseId", "c-focus");
        Intent dialogue = open(screen.findViewById(R.id.courseButton), TimelineActivity.class);
        // The dialogue gets the id of the existing enrolment, not a new one.
        assertEquals(api().getEnrolment("c-focus").blockingFirst().getId(), dialogue.getStringExtra("enrolment"));
        // Leaving starts home with FLAG_ACTIVITY_CLEAR_TASK, checked through a mask so other flags
        // may be set as well. Afterwards the server answers the enrolment lookup with an HTTP
        // error, which blockingFirst rethrows.
        Intent home = open(screen.findViewById(R.id.leaveDialog), HomeActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertThrows(HttpException.class, () -> api().getEnrolment("c-focus").blockingFirst());
    }

    @Test
    public void leavingACourseOpenedWithoutItsEnrolmentReturnsHome() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        // The Course is fetched before enrolling, so it carries no enrolment, yet leaving must
        // still succeed and return home.
        Course listed = api().getCourseDetails("c-focus").blockingFirst();
        enrolledAsDiscoverSeesIt("c-focus");
        CourseDetailActivity screen = detail("course", listed);
        open(screen.findViewById(R.id.leaveDialog), HomeActivity.class);
        assertThrows(HttpException.class, () -> api().getEnrolment("c-focus").blockingFirst());
    }

    @Test
    public void tapsBeforeTheCourseArrivesDoNothing() {
        // The server is stopped before the screen opens, so the course never arrives. Taps on
        // enrol, share and the creator, and selecting the materials tab, must start nothing.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", "c-focus");
        CourseDetailActivity screen = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        screen.findViewById(R.id.courseButton).performClick();
        screen.findViewById(R.id.share).performClick();
        screen.findViewById(R.id.creatorLayout).performClick();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void leavingACourseLeftElsewhereShowsTheServersMessage() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        enrolledAsDiscoverSeesIt("c-focus");
        CourseDetailActivity screen = detail("courseId", "c-focus");
        // The enrolment is removed through the API after the screen has loaded, so the screen
        // still offers leave; the server's refusal appears as a toast.
        api().unroll("c-focus").blockingFirst();
        screen.findViewById(R.id.leaveDialog).performClick();
        waitUntil("the error shows", () -> "You are not enrolled in this course".equals(ShadowToast.getTextOfLatestToast()));
    }
}
