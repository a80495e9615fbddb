/*
 * Drives the signup screen under Robolectric against the test server. Each test builds
 * SignupActivity, fills its custom fields, presses the signup button and then checks the outcome:
 * a started home screen, the cached user, the device as the server lists it, field errors, or a
 * toast with the server's text. openSignup starts the screen the way onboarding does, and field
 * unwraps a CustomEditText to its inner EditText so its input type and transformation can be read.
 * Outcomes that arrive later are polled with waitUntil instead of being asserted at once.
 */
package info.melvimex.learnup.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.SignupActivity;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.CustomEditText;

public class SignupTest extends AccountTest {

    /**
     * Builds the activity with an intent whose fromOnboarding extra is true and runs it through
     * setup, so it is created, started and resumed before any field is touched.
     */
    private SignupActivity openSignup() {
        return Robolectric.buildActivity(SignupActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SignupActivity.class).putExtra("fromOnboarding", true)).setup().get();
    }

    /**
     * Each id must name a CustomEditText wrapper; if an id points at any other view, the cast
     * throws ClassCastException.
     */
    private static EditText field(SignupActivity signup, int id) {
        return ((CustomEditText) signup.findViewById(id)).getEditText();
    }

    @Test
    public void signUpCreatesTheAccountLogsInAndRegistersTheDevice() {
        // The push token is set before the screen opens, and the last step waits for the server to
        // list this same token, prefixed android:, under the new account.
        pushToken("fcm-ada");
        // The cached user's timezone preference must end up equal to this returned minute count.
        int minutes = summerTime();
        SignupActivity signup = openSignup();
        type(signup, R.id.fullname_et, "Ada Lovelace");
        type(signup, R.id.user_email_et, "ada@example.com");
        type(signup, R.id.user_password_et, "secret-1");
        signup.findViewById(R.id.signup_button).performClick();

        // The first intent started after the click must open home and carry the showHelloDialog
        // extra.
        Intent home = nextStarted(signup);
        assertStarted(HomeActivity.class, home);
        assertTrue(home.hasExtra("showHelloDialog"));
        assertEquals("ada@example.com", CacheHelper.getInstance(signup).getUser().getEmail());
        assertEquals(minutes, CacheHelper.getInstance(signup).getUser().getPreferences().getTimezone());
        // Registration finishes after the home screen starts, so the server's device list is
        // polled rather than read once.
        waitUntil("the device is registered", () -> devicesOnServer("ada@example.com").contains("android:fcm-ada"));
    }

    @Test
    public void theFormSignupCreatesTheAccount() {
        // Calls the signup endpoint directly, with no screen involved, then logs in with the same
        // credentials to prove the account exists under the given name.
        api().signup("Ada Lovelace", "ada@example.com", "secret-1").blockingFirst();
        assertEquals("Ada Lovelace", api().login("ada@example.com", "secret-1").blockingFirst().user.getName());
    }

    @Test
    public void invalidFieldsShowTheirErrorsAndATakenEmailShowsTheServersMessage() {
        SignupActivity signup = openSignup();
        // The password field masks its text, while the email field shows plain text with the
        // email-address input type.
        assertTrue(field(signup, R.id.user_password_et).getTransformationMethod() instanceof PasswordTransformationMethod);
        EditText email = field(signup, R.id.user_email_et);
        assertFalse(email.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.getInputType());

        // With every field empty, one click yields three errors: name, email format and password.
        signup.findViewById(R.id.signup_button).performClick();
        assertEquals(signup.getString(R.string.label_name_error), error(signup, R.id.fullname_et));
        assertEquals(signup.getString(R.string.label_email_validation_error), error(signup, R.id.user_email_et));
        assertEquals(signup.getString(R.string.label_pass_error), error(signup, R.id.user_password_et));

        // Second round: an address without a top-level domain is still rejected, and a
        // five-character password trips the length error instead of the empty-field error.
        type(signup, R.id.fullname_et, "Maya");
        type(signup, R.id.user_email_et, "maya@example");
        type(signup, R.id.user_password_et, "12345");
        signup.findViewById(R.id.signup_button).performClick();
        assertEquals(signup.getString(R.string.label_email_validation_error), error(signup, R.id.user_email_et));
        assertEquals(signup.getString(R.string.label_pass_length_error), error(signup, R.id.user_password_et));
        // No dialog has appeared, so neither invalid round sent a request.
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());

        // Six characters pass the length check, so the request is sent; the test server refuses
        // this address, and its refusal text appears as a toast.
        type(signup, R.id.user_email_et, "maya@example.com");
        type(signup, R.id.user_password_et, "123456");
        signup.findViewById(R.id.signup_button).performClick();
        waitUntil("the server's message shows", () -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void afterARotationItsOneFacebookButtonStillSignsUp() throws Exception {
        // recreate rebuilds the activity as a rotation would. The Facebook container must then
        // hold exactly one child, and that button must still log in and lead to home.
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) signup.findViewById(R.id.signup_facebook_container)).getChildCount());
        facebookLogin(signup, R.id.signup_facebook_container, "fb-token-grace");
        assertStarted(HomeActivity.class, nextStarted(signup));
    }
}
