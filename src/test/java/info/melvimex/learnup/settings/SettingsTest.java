/*
 * Tests the notification settings shared by SettingsActivity and HomeActivity's account tab.
 * changeAll turns push off, e-mail on and picks a push time. It checks that each change reaches
 * the cache and then the server, and survives the screen being stopped and restarted. Further
 * tests check that the terms and data-policy rows open the browser, and that a refused change
 * shows the server's message.
 */
package info.melvimex.learnup.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.Preferences;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.SettingsActivity;
import info.melvimex.learnup.utils.CacheHelper;

public class SettingsTest extends SignedInTest {
    // the user's zone is in summer time; set before hhmm, which takes the default zone
    private final int summerOffset = summerTime();
    /**
     * 24-hour pattern, so the stored push time formats as "07:05" in the same zone the screen
     * uses.
     */
    private final SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");

    /**
     * The cached user's preferences; each change is waited for here, because the next change reads
     * this cache.
     */
    private Preferences cached() {
        return CacheHelper.getInstance(app).getUser().getPreferences();
    }

    /**
     * Push off, e-mail on, push time 07:05, each saved before the next reads the cache; all kept
     * when the screen comes back from another (account settings, change password).
     */
    private void changeAll(ActivityController<? extends Activity> controller) {
        Activity screen = controller.get();
        screen.findViewById(R.id.notifications_switch).performClick();
        waitUntil("push is off", () -> !cached().getPushAllowed());
        screen.findViewById(R.id.newsletter_switch).performClick();
        waitUntil("e-mail is on", () -> cached().getEmailAllowed());
        screen.findViewById(R.id.notification_time_layout).performClick();
        // The time picker is the latest dialog shown; setting the time and pressing its positive
        // button acts as the user would.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", text(screen, R.id.notification_time));
        waitUntil("the push time is saved", () -> hhmm.format(cached().getPushTime()).equals("07:05"));

        // Runs the activity through stop and restart, as when coming back from another screen, so
        // the views are filled again on start and resume; none of the three settings may revert.
        controller.pause().stop().restart().start().resume();
        idle();
        assertFalse(((CompoundButton) screen.findViewById(R.id.notifications_switch)).isChecked());
        assertTrue(((CompoundButton) screen.findViewById(R.id.newsletter_switch)).isChecked());
        assertEquals("07:05", text(screen, R.id.notification_time));
        answered();
        // The server's copy, read through a fresh login, must hold all three changes and the
        // summer offset captured when the test was built.
        Preferences saved = serverUser(PASSWORD).getPreferences();
        assertFalse(saved.getPushAllowed());
        assertTrue(saved.getEmailAllowed());
        assertEquals("07:05", hhmm.format(saved.getPushTime()));
        assertEquals(summerOffset, saved.getTimezone());
        assertEquals("v1.0", text(screen, R.id.versionText));
    }

    @Test
    public void settingsScreenSavesSwitchesAndPushTimeOnTheServer() {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        answered();
        changeAll(settings);
    }

    @Test
    public void accountTabSavesSwitchesAndPushTimeOnTheServer() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The account tab uses the same view ids, so changeAll works on the home screen, and its
        // stop and restart cycle the whole home activity.
        home.get().findViewById(R.id.account_container).performClick();
        changeAll(home);
    }

    @Test
    public void termsAndDataPolicyOpenInTheBrowser() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.terms_layout).performClick();
        assertEquals("https://app.example/support/terms", browsed());
        settings.findViewById(R.id.data_policy_layout).performClick();
        assertEquals("https://app.example/support/data-policy", browsed());
    }

    private String browsed() {
        // Returns the URL of the first started intent whose action is ACTION_VIEW.
        return started("the browser opens", i -> Intent.ACTION_VIEW.equals(i.getAction())).getDataString();
    }

    @Test
    public void aRefusedChangeShowsTheServersMessage() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        answered();
        // The token expires only after the screen has opened, so only the switch's save is
        // refused.
        CacheHelper.getInstance(app).putObject("token", "expired");
        settings.findViewById(R.id.newsletter_switch).performClick();
        waitUntil("the error shows", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
    }
}
