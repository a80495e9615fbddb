/*
 * Drives HomeActivity against the stub server that ServerTest starts for each test. The tests
 * cover the discover list filling from the server, each bottom tab switching the shown fragment
 * and current position, and the account tab opening sign-up when nobody is signed in.
 */
package info.melvimex.learnup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.melvimex.learnup.fragments.DiscoverFragment;
import info.melvimex.learnup.fragments.JourneyFragment;
import info.melvimex.learnup.fragments.NotificationsFragment;
import info.melvimex.learnup.fragments.SettingsFragment;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.SignupActivity;

public class HomeActivityTest extends ServerTest {

    @Test
    public void startShowsTheServersDiscoverSections() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        // The sections arrive asynchronously, so the main looper is run until the adapter exists
        // and has rows; checking for null first keeps the lambda from throwing before the adapter
        // is set.
        waitUntil("discover lists sections", () -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        assertTrue(sections.getAdapter().getItemCount() >= 4);
    }

    @Test
    public void eachTabOpensItsFragment() {
        // A cached user makes the account tab open SettingsFragment instead of starting sign-up,
        // as the last test shows.
        signedIn("Ada", "ada@example.com", "secret-1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tabs = {R.id.discover_container, R.id.journey_container, R.id.inbox_container, R.id.account_container};
        Class<?>[] fragments = {DiscoverFragment.class, JourneyFragment.class, NotificationsFragment.class, SettingsFragment.class};
        // Going from the last tab back to the first makes every click a real switch, including the
        // final one back to Discover.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            // Idling lets the fragment transaction commit before the position and shown fragment
            // are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, home.getCurrentPosition());
            assertEquals(fragments[i], shownFragment(home).getClass());
        }
    }

    @Test
    public void withoutAUserTheAccountTabOpensSignUp() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops whatever the screen started while coming up, so the next started activity is the
        // one the click causes.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.account_container).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The position stays 0: sign-up opens but the tab does not switch.
        assertEquals(0, home.getCurrentPosition());
    }

    /**
     * Returns the first fragment that is not hidden, or null if all are hidden, so it relies on
     * tabs hiding rather than removing one another.
     */
    private static Fragment shownFragment(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
