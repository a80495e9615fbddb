/*
 * Tests the home screen's Discover list, an outer RecyclerView of section rows whose nested lists
 * use a different view holder for each section kind, and also tests CourseStackView on its own.
 * home builds HomeActivity and stores the outer list in sections, which items and holder then
 * read, so home must run first in any test that uses them. The tests cover the section kinds,
 * pull-to-refresh success and failure, where each item leads when signed in and signed out, and
 * the stack's list and grid adapters as courses are added and scrolled.
 */
package info.melvimex.learnup.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.CourseAdapter;
import info.melvimex.learnup.adapters.GridCourseAdapter;
import info.melvimex.learnup.adapters.HomeJourneysAdapter;
import info.melvimex.learnup.adapters.MarketPlaceItemAdapter;
import info.melvimex.learnup.customviews.CourseStackView;
import info.melvimex.learnup.fragments.DiscoverFragment;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CoursesResponse;
import info.melvimex.learnup.ui.AllCoursesActivity;
import info.melvimex.learnup.ui.CourseDetailActivity;
import info.melvimex.learnup.ui.CreatorProfileActivity;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.JourneyDetailActivity;
import info.melvimex.learnup.ui.SignupActivity;
import info.melvimex.learnup.ui.TimelineActivity;

public class DiscoverTest extends BrowseTest {

    /**
     * Set by home() and null until it runs.
     */
    private RecyclerView sections;

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        sections = home.findViewById(R.id.recycler_view);
        rows("discover lists sections", sections);
        return home;
    }

    /** The inner list of a section row. */
    private RecyclerView items(int section) {
        RecyclerView list = row(sections, section).findViewById(R.id.recycler_view);
        rows("section " + section + " shows items", list);
        return list;
    }

    /**
     * The class of the first view holder shows which kind of section the row renders.
     */
    private Class<?> holder(int section) {
        return items(section).findViewHolderForAdapterPosition(0).getClass();
    }

    @Test
    public void listsEachSectionKindAndRefreshesOnSwipe() throws Exception {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        HomeActivity home = home();
        // Signed in with no enrolments, the server returns five sections; positions 0, 1, 2 and 4
        // are checked by holder kind.
        assertEquals(5, sections.getAdapter().getItemCount());
        assertEquals(MarketPlaceItemAdapter.ViewHolderLargeCarousel.class, holder(0));
        assertEquals(MarketPlaceItemAdapter.ViewHolderDialogueCard.class, holder(1));
        assertEquals(MarketPlaceItemAdapter.ViewHolderFeaturedAuthor.class, holder(2));
        assertEquals(HomeJourneysAdapter.MarketPlaceJourneyHolder.class, holder(4));

        // Enrolling and then refreshing adds an enrolled-courses section at the top, which makes
        // six. The wait also needs the spinner to stop, and Discover's static list then holds
        // c-focus.
        api().enroll("c-focus").blockingFirst();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        pullToRefresh(swipe);
        waitUntil("the enrolled course shows", () -> sections.getAdapter().getItemCount() == 6 && !swipe.isRefreshing());
        assertEquals(MarketPlaceItemAdapter.ViewHolderEnrolledCourses.class, holder(0));
        assertEquals("c-focus", DiscoverFragment.userCourses.get(0).getId());
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndShowsTheError() throws Exception {
        SwipeRefreshLayout swipe = home().findViewById(R.id.swipe_refresh);
        // The server stops after the first load, so only the refresh fails; the spinner must still
        // stop, and some toast must appear.
        server.stop();
        pullToRefresh(swipe);
        waitUntil("the spinner stops", () -> !swipe.isRefreshing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemsOpenWhatTheCodeRoutesThemTo() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        api().enroll("c-focus").blockingFirst();
        home();
        // enrolled: straight into the dialogue
        Course enrolled = (Course) open(row(items(0), 0), TimelineActivity.class).getSerializableExtra("course");
        assertEquals("c-focus", enrolled.getId());
        // featured, enrolled: the enrolment check continues the dialogue with its enrolment
        assertTrue(open(row(items(1), 0), TimelineActivity.class).getStringExtra("enrolment").startsWith("enr-"));
        // featured, not enrolled: the course detail
        Course habits = (Course) open(row(items(1), 1), CourseDetailActivity.class).getSerializableExtra("course");
        assertEquals("c-habits", habits.getId());
        // Section 2's all-courses action passes its category key, not its title.
        assertEquals("mind", open(row(sections, 2).findViewById(R.id.actionAllCourses), AllCoursesActivity.class).getStringExtra("category"));
        // Index 3 here, against 2 in the first test, because the enrolled section at the top
        // shifts every other section down by one.
        View author = row(items(3), 0);
        assertEquals("u-maya", open(author, CreatorProfileActivity.class).getStringExtra("userId"));
        RecyclerView authorsCourses = author.findViewById(R.id.featuredCreatorRv);
        rows("the author's courses", authorsCourses);
        open(row(authorsCourses, 0), CourseDetailActivity.class);
        // The journey section moves to 5 for the same reason, and it opens with the journey id
        // under id.
        assertEquals("j-calm", open(row(items(5), 0), JourneyDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void loggedOutACourseOpensItsDetailAndTheFeaturedHeaderSignsUp() {
        home();
        // Signed out, a featured course opens its detail, not the timeline, and section 0's header
        // action leads to signup.
        Course focus = (Course) open(row(items(1), 0), CourseDetailActivity.class).getSerializableExtra("course");
        assertEquals("c-focus", focus.getId());
        open(row(sections, 0).findViewById(R.id.actionAllCourses), SignupActivity.class);
        // a reused section row shows its new section
        assertEquals("Work", ((TextView) rebind(sections, 1, 3).findViewById(R.id.category)).getText().toString());
    }

    @Test
    public void aStackOfEnrolledCoursesShowsEachCourseAndContinuesItsDialogue() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        api().enroll("c-focus").blockingFirst();
        api().enroll("c-habits").blockingFirst();
        // Starts from the first home section's items and appends a course whose media string is
        // empty.
        ArrayList<Course> courses = api().getHomeResponse().blockingFirst().get(0).getItems();
        courses.add(new Gson().fromJson("{\"_id\": \"c-new\", \"name\": \"New\", \"media\": \"\"}", Course.class));
        CoursesResponse enrolled = new CoursesResponse("Continue learning", courses);
        // Marked as enrolled, so tapping the first row opens the timeline.
        enrolled.hasUserEnrolled = 1;
        // The stack is built with this activity as its context and only then set as its content.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CourseStackView stack = new CourseStackView(host);
        stack.setCourses(enrolled);
        host.setContentView(stack);
        RecyclerView list = stack.findViewById(R.id.courses_recycler_view);
        rows("the stack lists the courses", list);
        assertEquals("c-focus", ((Course) open(row(list, 0), TimelineActivity.class).getSerializableExtra("course")).getId());
        // a reused row shows its new course, and a course with no picture shows the logo
        assertEquals(courses.get(1).getName(), ((TextView) rebind(list, 0, 1).findViewById(R.id.courseTitle)).getText().toString());
        // Binds row 2, the appended course with no picture.
        row(list, 2);
        // the courses again while the list shows, and a scroll before they land
        ((CourseAdapter) list.getAdapter()).addCourses(courses);
        list.scrollBy(list.getWidth(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(3, list.getAdapter().getItemCount());

        // The list is doubled so each course appears twice, and the stack switches to its grid
        // adapter.
        courses.addAll(new ArrayList<>(courses));
        stack.setCoursesGrid(enrolled);
        rows("the grid lists the courses", list);
        ((GridCourseAdapter) list.getAdapter()).addCourses(courses);
        list.scrollBy(0, list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After the doubled list is added to the grid, it holds six items, the size of the doubled
        // list.
        assertEquals(6, list.getAdapter().getItemCount());
    }
}
