package info.melvimex.learnup.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ServerTest;
import info.melvimex.learnup.models.LoginResponse;
import info.melvimex.learnup.models.Preferences;
import info.melvimex.learnup.models.SignupRequest;
import info.melvimex.learnup.utils.CustomEditText;
import info.melvimex.learnup.utils.FacebookAuthHelper;
import info.melvimex.learnup.utils.MixpanelPushService;

/** Helpers shared by the account screens' tests. */
abstract class AccountTest extends ServerTest {

    /** An account made on the server only, as if on another device. */
    LoginResponse accountOnServer(String name, String email, String password) {
        return api()
                .signup(new SignupRequest(name, password, email, new Preferences())).blockingFirst();
    }

    /** Firebase hands the messaging service a push token, as on a real install. */
    static void pushToken(String token) {
        Robolectric.setupService(MixpanelPushService.class).onNewToken(token);
    }

    static void type(Activity screen, int field, String text) {
        ((CustomEditText) screen.findViewById(field)).setText(text);
    }

    /** The error line under a CustomEditText, or null when none shows. */
    static String error(Activity screen, int field) {
        TextView error = screen.findViewById(field).findViewById(R.id.errorTextView);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    static Intent nextStarted(Activity screen) {
        Intent[] started = new Intent[1];
        waitUntil("a screen is started", () -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return started[0];
    }

    static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * What the screen's Facebook fragment hands on once Facebook has logged the user in and sent
     * the Graph profile (the Facebook service itself is not reachable here).
     */
    static void facebookLogin(FragmentActivity screen, int container, String token) throws JSONException {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(container);
        JSONObject profile = new JSONObject().put("id", "fb-1").put("first_name", "Grace").put("last_name", "Hopper")
                .put("email", "grace@example.com");
        AccessToken access = new AccessToken(token, "000000000000000", "fb-1", null, null, null, null, null, null, null);
        ((FacebookAuthHelper.FacebookCredentialsListener) field(fragment, "listener")).credentialsFetched(profile, access);
    }

    /** The push devices the server holds for the account with this e-mail. */
    @SuppressWarnings("unchecked")
    Set<String> devicesOnServer(String email) {
        Object store = field(server, "store");
        synchronized (store) {
            for (Object user : ((Map<?, ?>) field(store, "users")).values()) {
                if (email.equals(field(user, "email"))) return Set.copyOf((Set<String>) field(user, "devices"));
            }
        }
        throw new AssertionError("no account for " + email);
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
