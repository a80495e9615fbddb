/*
 * Robolectric tests of the team row in settings and in Home's account tab, each checking the
 * result on the server through serverTeam as well as on screen. A join goes through enterCode with
 * the join row, the fragment manager that holds the code dialog and the code. Success shows as
 * Home started with CLEAR_TOP, an empty code keeps the dialog open with an error, and a refused
 * code shows the server's message as a toast and starts nothing. Leaving asks for confirmation and
 * ends on Home with the team back to Mindhood.
 */
package info.melvimex.learnup.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.JoinTeamRequest;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.SettingsActivity;

public class TeamTest extends SignedInTest {

    /**
     * Reads the team name straight from the server, blocking, so the result does not depend on
     * what any screen cached.
     */
    private String serverTeam() {
        return api().getMyTeam().blockingFirst().getName();
    }

    @Test
    public void settingsShowTheServersCurrentTeam() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View row = settings.findViewById(R.id.current_team_layout);
        // The row stays hidden until the team has loaded, so the text is read only after it shows.
        waitUntil("the team row shows", () -> row.getVisibility() == View.VISIBLE);
        assertEquals("Mindhood", ((TextView) settings.findViewById(R.id.current_team_desc)).getText().toString());
    }

    @Test
    public void accountTabJoinsATeamByCodeAndThenShowsIt() {
        // The controller is kept so the Home intent the app starts can be delivered back to this
        // same activity through newIntent.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.account_container).performClick();
        enterCode(home.findViewById(R.id.join_team_layout),
                home.getSupportFragmentManager().findFragmentByTag("account").getChildFragmentManager(), "ACME-42");
        controller.newIntent(wentHome());
        assertEquals("Acme Corp", serverTeam());
        waitUntil("the account tab shows the new team",
                () -> "Acme Corp".contentEquals(((TextView) home.findViewById(R.id.current_team_desc)).getText()));
    }

    @Test
    public void anEmptyCodeIsRefused() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        DialogFragment dialog = enterCode(settings.findViewById(R.id.join_team_layout), settings.getSupportFragmentManager(), "");
        // The dialog stays open and shows the error_empty text, and the server team stays
        // Mindhood.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(settings.getString(R.string.error_empty),
                ((TextView) dialog.requireView().findViewById(R.id.errorTextView)).getText().toString());
        assertEquals("Mindhood", serverTeam());
    }

    @Test
    public void aRefusedCodeShowsTheServersMessageAndJoinsNothing() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        enterCode(settings.findViewById(R.id.join_team_layout), settings.getSupportFragmentManager(), "NOT-A-TEAM");
        waitUntil("the server's message shows", () -> "No team uses this code".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started after the refusal, so Home was not reopened.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("Mindhood", serverTeam());
    }

    @Test
    public void leavingJoinsTheDefaultTeam() {
        // Joining ACME-42 on the server first gives the user a team to leave; leaving is expected
        // to land on the default, Mindhood.
        api().joinTeam(new JoinTeamRequest("ACME-42")).blockingFirst();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.leave_current_team_btn).performClick();
        // Presses the positive button of the latest MaterialDialog, the leave confirmation.
        confirm();
        wentHome();
        assertEquals("Mindhood", serverTeam());
    }
}
