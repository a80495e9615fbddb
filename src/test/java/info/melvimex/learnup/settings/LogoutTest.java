/*
 * Tests the two ways to log out, each confirmed in a dialog: the settings screen's row and the
 * account tab of HomeActivity. Both use loggedOutHome, which takes the home intent the app started
 * and checks that the cache keeps neither login state nor token. The account-tab test also
 * delivers that intent to the running home screen and checks it resets to a logged-out view.
 */
package info.melvimex.learnup.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.SettingsActivity;
import info.melvimex.learnup.utils.CacheHelper;

public class LogoutTest extends SignedInTest {

    /** Returns the home intent after checking that nothing of the user is left in the cache. */
    private Intent loggedOutHome() {
        // The home intent comes from wentHome; login state and the cached token are then checked
        // separately.
        Intent home = wentHome();
        assertFalse(CacheHelper.getInstance(app).isUserLoggedIn());
        assertNull(CacheHelper.getInstance(app).getObject("token", String.class));
        return home;
    }

    @Test
    public void settingsRowLogsOut() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // the screen saves the push switch as it opens, and caches the user the server returns
        answered();
        settings.findViewById(R.id.logout_layout).performClick();
        confirm();
        loggedOutHome();
    }

    @Test
    public void accountTabLogsOutToALoggedOutHome() {
        // The controller is kept so the logout's home intent can be delivered to this same
        // activity.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.inbox_container).performClick();
        // A visible badge shows the user's notifications were loaded, so their later absence means
        // they were cleared.
        waitUntil("the user's inbox lists", () -> home.findViewById(R.id.badge).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.account_container).performClick();
        home.findViewById(R.id.logout_layout).performClick();
        confirm();
        // Hands the home intent to the existing activity as a new intent, as a single-top home
        // screen would receive it.
        controller.newIntent(loggedOutHome());
        idle();

        // Logged out, home must go back to the first tab with the "discover" fragment visible.
        assertEquals(0, home.getCurrentPosition());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("discover").isVisible());
        assertEquals("no badge", View.GONE, home.findViewById(R.id.badge).getVisibility());
        RecyclerView inbox = home.getSupportFragmentManager().findFragmentByTag("inbox").requireView().findViewById(R.id.notificationsRv);
        // Either no adapter or an empty one counts as nothing left of the previous user.
        assertTrue("nothing of the previous user", inbox.getAdapter() == null || inbox.getAdapter().getItemCount() == 0);
    }
}
