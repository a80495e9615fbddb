/*
 * Checks the screen that lists one category, opened as Discover's "see all" opens it: the course
 * extra supplies the toolbar title and the category extra selects what is listed. Its outer list
 * holds section rows, and each row nests a list of course cards. Signed out, a card opens course
 * detail; signed in and enrolled, cards go to the timeline. The tests also cover how reused
 * section rows rebind, and the server's message for a category it does not know.
 */
package info.melvimex.learnup.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.ui.AllCoursesActivity;
import info.melvimex.learnup.ui.CourseDetailActivity;
import info.melvimex.learnup.ui.TimelineActivity;

public class CategoryListTest extends BrowseTest {

    /** As Discover's "see all" starts it. */
    private AllCoursesActivity seeAll(String category) {
        // The title shown is the course extra (Mind); the category key (mind) chooses the
        // contents.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCoursesActivity.class)
                .putExtra("course", "Mind").putExtra("category", category);
        return Robolectric.buildActivity(AllCoursesActivity.class, intent).setup().get();
    }

    /**
     * Waits twice, because a card list fills only after its section row has been bound; section is
     * an adapter position in the outer list.
     */
    private RecyclerView cards(AllCoursesActivity screen, int section) {
        RecyclerView sections = screen.findViewById(R.id.recycler_view);
        rows("the category lists sections", sections);
        RecyclerView cards = row(sections, section).findViewById(R.id.recycler_view);
        rows("the section lists courses", cards);
        return cards;
    }

    @Test
    public void listsTheCategoryAndOpensACourse() {
        AllCoursesActivity screen = seeAll("mind");
        assertEquals("Mind", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView cards = cards(screen, 0);
        // On the test server, the mind category's first section holds two cards.
        assertEquals(2, cards.getAdapter().getItemCount());
        Course course = (Course) open(row(cards, 0), CourseDetailActivity.class).getSerializableExtra("course");
        assertEquals("mind", course.getCategory());
    }

    @Test
    public void enrolledCoursesContinueInTheDialogue() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        api().enroll("c-focus").blockingFirst();
        AllCoursesActivity screen = seeAll("mind");
        // The first section's enrolled course opens the timeline with the Course object itself.
        Course course = (Course) open(row(cards(screen, 0), 0), TimelineActivity.class).getSerializableExtra("course");
        assertEquals("c-focus", course.getId());
        // The second section's first card continues through its existing enrolment, whose id
        // starts with enr-.
        Intent dialogue = open(row(cards(screen, 1), 0), TimelineActivity.class);
        assertTrue(dialogue.getStringExtra("enrolment").startsWith("enr-"));
        // a reused section row shows its new section, and a row bound again keeps one spacing
        RecyclerView sections = screen.findViewById(R.id.recycler_view);
        assertEquals("Mind", ((TextView) rebind(sections, 0, 1).findViewById(R.id.category)).getText().toString());
        RecyclerView cards = rebind(sections, 1, 1).findViewById(R.id.recycler_view);
        assertEquals(1, cards.getItemDecorationCount());
    }

    @Test
    public void anUnknownCategoryShowsTheServersMessage() {
        // The server rejects the unknown key, and the screen shows its text as a toast.
        seeAll("cooking");
        waitUntil("the error shows", () -> "No such category".equals(ShadowToast.getTextOfLatestToast()));
    }
}
