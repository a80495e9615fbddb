package info.melvimex.learnup.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import info.melvimex.learnup.ServerTest;
import info.melvimex.learnup.models.LoginRequestBody;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.utils.CacheHelper;

/** A signed-in user who has seen the onboarding, and what the screens start and ask. */
abstract class SignedInTest extends ServerTest {
    static final String EMAIL = "ada@example.com", PASSWORD = "ada-pass-1";
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        signedIn("Ada", EMAIL, PASSWORD);
        CacheHelper.getInstance(app).setUserOnboarded();
    }

    /** The server's copy of the user, as a fresh login returns it. */
    User serverUser(String password) {
        return api().login(new LoginRequestBody(EMAIL, password)).blockingFirst().user;
    }

    /** Waits until the app starts an activity the test accepts, and returns its intent. */
    Intent started(String what, Predicate<Intent> test) {
        Intent[] found = {null};
        waitUntil(what, () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (test.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    Intent opened(Class<?> screen) {
        return started(screen.getSimpleName() + " opens",
                i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
    }

    /** Home, opened over the screens above it (CLEAR_TOP), as after a log-out or a team change. */
    Intent wentHome() {
        Intent home = opened(HomeActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return home;
    }

    /** Lets the main looper run a few frames (layout, ButterKnife's click debounce). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until the progress shown while a request runs is gone. */
    static void answered() {
        waitUntil("the server answers", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        });
    }

    /** Presses "yes" on the confirmation dialog on screen. */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }
}
