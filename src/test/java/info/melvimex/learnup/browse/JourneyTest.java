/*
 * Drives the journey screens against the test server the base class runs: the home screen's
 * journey tab and JourneyDetailActivity opened by id, when bought, not bought, empty and offline.
 * Each test builds activities through their whole lifecycle with setup(), clicks views, then
 * checks what is shown or the Intent a click starts. The opened helper fills the shared screen,
 * list and button fields, so it, or journey, must run before a test reads them. Server data is
 * prepared through api() calls before a screen opens, and server.stop() makes every later request
 * from the app fail.
 */
package info.melvimex.learnup.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.Journey;
import info.melvimex.learnup.ui.CourseDetailActivity;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.JourneyDetailActivity;
import info.melvimex.learnup.ui.SignupActivity;
import info.melvimex.learnup.ui.TimelineActivity;

public class JourneyTest extends BrowseTest {

    /**
     * Set by opened; each test gets a fresh instance, so these hold only the screen that test
     * opened last.
     */
    private JourneyDetailActivity screen;
    private RecyclerView list;
    private Button button;

    /**
     * Passes the list to rows with a description of what should appear, so callers read the
     * dialogue list only after that step.
     */
    private void journey(String id) {
        opened(id);
        rows("the journey lists its dialogues", list);
    }

    /** j-calm, bought by a signed-in user who has started its c-sleep. */
    private void boughtJourney() {
        // Order matters: the purchase and the enrolment act for the signed-in user, and enrolling
        // c-sleep is what makes "Continue" resume that course rather than the journey's first one.
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        api().journeySold("token-1", "j-calm").blockingFirst();
        api().enroll("c-sleep").blockingFirst();
        journey("j-calm");
    }

    private void opened(String id) {
        // createSimpleIntent carries the journey id; setup() runs create, start and resume, so the
        // first fetch is already under way when this returns.
        screen = Robolectric.buildActivity(JourneyDetailActivity.class, JourneyDetailActivity.createSimpleIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        button = screen.findViewById(R.id.courseButton);
    }

    @Test
    public void theJourneyTabOpensAJourney() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tapping the journey container swaps in the fragment tagged "journey", whose view is read
        // on the next line.
        home.findViewById(R.id.journey_container).performClick();
        View tab = home.getSupportFragmentManager().findFragmentByTag("journey").getView();
        RecyclerView journeys = tab.findViewById(R.id.recycler_view);
        assertEquals(1, rows("the journey tab lists journeys", journeys));
        // the welcome panel fades out on "embark"
        tab.findViewById(R.id.embark_button).performClick();
        // The fade runs on the main looper's clock, so a second of that clock passes before the
        // panel's visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, tab.findViewById(R.id.welcome_container).getVisibility());
        // The first journey row opens the detail screen with the journey id in the "id" extra.
        assertEquals("j-calm", open(row(journeys, 0), JourneyDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerAndShowsTheError() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.journey_container).performClick();
        View tab = home.getSupportFragmentManager().findFragmentByTag("journey").getView();
        rows("the journey tab lists journeys", tab.findViewById(R.id.recycler_view));
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_refresh);
        // With the server down the pull-to-refresh request fails; the test waits for the spinner
        // to stop and then expects an error toast.
        server.stop();
        pullToRefresh(swipe);
        waitUntil("the spinner stops", () -> !swipe.isRefreshing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJourneyNotBoughtPreviews() {
        journey("j-calm");
        assertEquals("Calm Mind Journey", ((TextView) screen.findViewById(R.id.courseTitle)).getText().toString());
        // Three dialogues come back for j-calm; the button reads "Preview" because no user has
        // bought it.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Preview", button.getText().toString());
        // Nobody is signed in yet, so the preview button leads to sign-up.
        open(button, SignupActivity.class);
        // a dialogue not reached yet opens locked
        Intent locked = open(row(list, 1), CourseDetailActivity.class);
        // The locked intent is built into a CourseDetailActivity to check that its button is
        // disabled and labelled "Locked".
        Button lockedButton = Robolectric.buildActivity(CourseDetailActivity.class, locked).setup().get().findViewById(R.id.courseButton);
        assertFalse(lockedButton.isEnabled());
        assertEquals("Locked", lockedButton.getText().toString());
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The creators tab reuses the same RecyclerView, so list now holds one creator row instead
        // of the dialogues.
        assertEquals(1, rows("the creators show", list));
        assertEquals("Maya Ortiz", ((TextView) row(list, 0).findViewById(R.id.journey_creator_name)).getText().toString());

        signedIn("Ada", "ada@example.com", "ada-pass-1");
        // Once signed in, the same preview button opens the timeline at c-focus, carrying the
        // journey id and product id extras.
        Intent dialogue = open(button, TimelineActivity.class);
        assertEquals("c-focus", ((Course) dialogue.getSerializableExtra("course")).getId());
        assertEquals("j-calm", dialogue.getStringExtra("journeyId"));
        assertEquals("2001", dialogue.getStringExtra("productId"));
        // The enrolment extra must equal the id the server now reports for c-focus.
        assertEquals(dialogue.getStringExtra("enrolment"), api().getEnrolment("c-focus").blockingFirst().getId());
    }

    @Test
    public void aBoughtJourneyContinues() {
        boughtJourney();
        assertEquals("Continue", button.getText().toString());
        Intent dialogue = open(button, TimelineActivity.class);
        assertEquals("c-sleep", ((Course) dialogue.getSerializableExtra("course")).getId());
        // Resuming a bought journey passes no journeyId extra, unlike the preview path above.
        assertEquals(null, dialogue.getStringExtra("journeyId"));
    }

    @Test
    public void tapsBeforeTheJourneyArrivesDoNothing() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        // The server stops before the screen opens, so the journey never arrives and the clicks
        // below act on a screen with no data.
        server.stop();
        opened("j-calm");
        screen.findViewById(R.id.leaveDialogCollapser).performClick();
        button.performClick();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Flushes any work the clicks posted before asserting that no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aJourneyWithNoDialoguesYetShowsItsHeader() {
        // Fetched while the server is up and emptied by hand; stopping the server then keeps the
        // screen's own fetch from replacing it, so onJourneyFetched is fed this copy directly.
        Journey journey = api().journeyById("j-calm").blockingFirst();
        journey.getDialogues().clear();
        server.stop();
        opened("j-calm");
        screen.onJourneyFetched(journey);
        assertEquals("Calm Mind Journey", text(screen, R.id.courseTitle));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedCourseRequestStopsTheLoaderAndShowsTheError() {
        boughtJourney();
        // The journey is already shown, so stopping the server makes only the course request
        // behind the button fail.
        server.stop();
        button.performClick();
        waitUntil("the error shows", () -> ShadowToast.getTextOfLatestToast() != null);
        // After the failure the loading dialog must be dismissed, not left spinning over the
        // error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
