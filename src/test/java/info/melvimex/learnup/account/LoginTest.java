/*
 * Tests LoginActivity against the stub server and against small one-off servers: e-mail login with
 * push device registration, local field validation, error answers as a JSON object or an HTML
 * page, an unreachable server, Facebook login leading through sign-up and later straight to Home,
 * a rotation keeping one Facebook button, and an invitation code that fills sign-up and puts the
 * new user in its team.
 */
package info.melvimex.learnup.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.LoginActivity;
import info.melvimex.learnup.ui.SignupActivity;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.CustomEditText;

public class LoginTest extends AccountTest {

    private static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Each call builds a fresh LoginActivity, types both fields through their CustomEditText
     * wrappers and presses login.
     */
    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.email_et, email);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void logInOpensHomeAndRegistersTheDevice() {
        // The account exists only on the server, so the login must fetch the user before it can be
        // cached.
        accountOnServer("Ada Lovelace", "ada@example.com", "secret-1");
        // The push token is handed over before login, so the login has a token to register; the
        // server later holds it as android:fcm-ada.
        pushToken("fcm-ada");
        LoginActivity login = logIn("ada@example.com", "secret-1");

        Intent home = nextStarted(login);
        assertStarted(HomeActivity.class, home);
        assertFalse(home.hasExtra("showHelloDialog"));
        assertEquals("ada@example.com", CacheHelper.getInstance(login).getUser().getEmail());
        // Registration can finish after Home starts, so the server's device set is polled.
        waitUntil("the device is registered", () -> devicesOnServer("ada@example.com").contains("android:fcm-ada"));
    }

    @Test
    public void invalidFieldsShowTheirErrorsAndAWrongPasswordShowsTheServersMessage() {
        // Both empty fields get their own error line at once.
        LoginActivity login = logIn("", "");
        assertEquals(login.getString(R.string.label_email_error), error(login, R.id.email_et));
        assertEquals(login.getString(R.string.label_pass_error), error(login, R.id.password_et));
        // Only the e-mail changes; an address without a dot after the @ gets the format message.
        type(login, R.id.email_et, "maya@example");
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.label_email_validation_error), error(login, R.id.email_et));
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());

        logIn("maya@example.com", "not-her-password");
        waitUntil("the server's message shows", () -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Points the app at a server that answers every request with this status and body. */
    private static HttpServer answering(int status, String type, String body) throws IOException {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer answer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every request path, so any call the app makes gets this answer.
        answer.createContext("/", exchange -> {
            byte[] data = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            // The length is the UTF-8 byte count, not the character count, so multi-byte text
            // still fits the declared length.
            exchange.sendResponseHeaders(status, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        answer.start();
        // Overrides the URL ServerTest set, so the logins that follow in this test go to this
        // server.
        System.setProperty("learnup.api.url", "http://127.0.0.1:" + answer.getAddress().getPort() + "/api/v2/");
        return answer;
    }

    @Test
    public void anErrorAnsweredAsOneObjectOrAsAPageShowsAMessage() throws IOException {
        HttpServer object = answering(401, "application/json", "{\"msg\":\"Wrong e-mail or password\"}");
        logIn("maya@example.com", "not-her-password");
        waitUntil("the server's message shows", () -> "Wrong e-mail or password".equals(ShadowToast.getTextOfLatestToast()));
        // The first server is stopped before the second replaces it.
        object.stop(0);
        HttpServer page = answering(502, "text/html", "<html><body>Bad Gateway</body></html>");
        logIn("maya@example.com", "not-her-password");
        // The HTML page carries no message, so the toast falls back to the status line.
        waitUntil("the status shows", () -> "HTTP 502 Bad Gateway".equals(ShadowToast.getTextOfLatestToast()));
        page.stop(0);
    }

    @Test
    public void anUnreachableServerShowsTheNetworkError() {
        // With the stub server stopped the login connection is refused.
        server.stop();
        logIn("maya@example.com", "secret-1");
        // String.valueOf turns a missing toast into the text null instead of throwing.
        waitUntil("the network error shows", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Failed to connect"));
    }

    @Test
    public void facebookLoginWithoutAnAccountSignsUpAndThenLogsIn() throws Exception {
        // The returned offset, for example 120 minutes for Berlin in summer, is what sign-up
        // should store as the user's timezone.
        int minutes = summerTime();
        LoginActivity login = openLogin();
        assertNotNull(login.findViewById(R.id.facebook_btn));
        // No account uses the Facebook profile's address, so the screen hands over to sign-up.
        facebookLogin(login, R.id.facebook_container, "fb-token-grace");
        Intent toSignup = nextStarted(login);
        assertStarted(SignupActivity.class, toSignup);

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, toSignup).setup().get();
        // Sign-up opened from that intent registers the Facebook user with nothing typed and goes
        // straight to Home.
        assertStarted(HomeActivity.class, nextStarted(signup));
        assertEquals("Grace Hopper", CacheHelper.getInstance(signup).getUser().getName());
        assertEquals(minutes, CacheHelper.getInstance(signup).getUser().getPreferences().getTimezone());

        // The sign-up screen's own Facebook button now logs the same Facebook user in.
        SignupActivity again = Robolectric.buildActivity(SignupActivity.class).setup().get();
        assertNotNull(again.findViewById(R.id.facebook_btn));
        facebookLogin(again, R.id.signup_facebook_container, "fb-token-grace");
        assertStarted(HomeActivity.class, nextStarted(again));
    }

    @Test
    public void afterARotationItsOneFacebookButtonStillLogsIn() throws Exception {
        // recreate() runs the activity through a configuration change; the container must still
        // hold exactly one child, not a second button.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) login.findViewById(R.id.facebook_container)).getChildCount());
        facebookLogin(login, R.id.facebook_container, "fb-token-grace");
        assertStarted(SignupActivity.class, nextStarted(login));
    }

    /**
     * Reads the EditText inside the CustomEditText, not the wrapper itself.
     */
    private static String field(Activity screen, int id) {
        return ((CustomEditText) screen.findViewById(id)).getEditText().getText().toString();
    }

    @Test
    public void anInvitationCodeFillsSignupAndTheNewUserJoinsItsTeam() {
        LoginActivity login = openLogin();
        // An unknown code shows the server's message and starts nothing.
        enterCode(login.findViewById(R.id.signup), login.getSupportFragmentManager(), "NOT-A-CODE");
        waitUntil("the server's message shows", () -> "This invitation is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertNull("no sign-up", shadowOf(login).getNextStartedActivity());

        enterCode(login.findViewById(R.id.signup), login.getSupportFragmentManager(), "INVITE-ACME");
        // A valid code starts sign-up with the invitation's name, address and team already filled
        // in.
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, nextStarted(login)).setup().get();
        assertEquals("New Hire", field(signup, R.id.fullname_et));
        assertEquals("new.hire@example.com", field(signup, R.id.user_email_et));
        assertEquals("Acme Corp", text(signup, R.id.team_tv));
        assertEquals(signup.getString(R.string.label_invitation_text, "New Hire", "Acme Corp"), text(signup, R.id.welcome_tv));
        type(signup, R.id.user_password_et, "secret-1");
        signup.findViewById(R.id.signup_button).performClick();
        assertStarted(HomeActivity.class, nextStarted(signup));
        // api() now carries the new user's cached token, so the team asked for is theirs.
        assertEquals("Acme Corp", api().getMyTeam().blockingFirst().getName());
    }
}
