/*
 * Tests the forgot-password screen: reached through the login screen's link, a known address
 * brings a PrettyDialog confirmation whose OK button finishes the screen, while an empty field
 * gets a local error toast and an unknown address the server's message.
 */
package info.melvimex.learnup.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.ForgotPasswordActivity;
import info.melvimex.learnup.ui.LoginActivity;

import libs.mjn.prettydialog.PrettyDialog;

public class ForgotPasswordTest extends AccountTest {

    /**
     * Fills the plain EditText and presses the button, returning the same activity so a test can
     * send again from it.
     */
    private static ForgotPasswordActivity send(ForgotPasswordActivity forgot, String email) {
        ((EditText) forgot.findViewById(R.id.email_et)).setText(email);
        forgot.findViewById(R.id.change_button).performClick();
        return forgot;
    }

    /**
     * Collects every view in the dialog's window whose text contains the given string, searching
     * from the decor view down.
     */
    private static ArrayList<View> views(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void aKnownAddressGetsTheConfirmation() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot link lives inside the password field's layout, so it is searched for within
        // that view.
        View link = login.findViewById(R.id.password_et).findViewById(R.id.forgotTextView);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        // Building from the started intent hands the screen whatever extras the login screen put
        // on it.
        ForgotPasswordActivity forgot = send(Robolectric.buildActivity(ForgotPasswordActivity.class, nextStarted(login))
                .setup().get(), "maya@example.com");

        // Waiting for a PrettyDialog, not just any dialog, keeps another dialog from passing as
        // the confirmation.
        waitUntil("the confirmation shows", () -> ShadowDialog.getLatestDialog() instanceof PrettyDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(views(dialog, forgot.getString(R.string.please_check_your_email_string)).isEmpty());
        // Takes the first view whose text contains OK and presses it.
        views(dialog, "OK").get(0).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void anEmptyFieldShowsTheErrorAndAnUnknownAddressTheServersMessage() {
        ForgotPasswordActivity forgot = send(Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get(), "");
        // The empty check runs before any request, so the toast is there without waiting.
        assertEquals(forgot.getString(R.string.error_empty), ShadowToast.getTextOfLatestToast());
        send(forgot, "nobody@example.com");
        waitUntil("the server's message shows", () -> "No account uses this e-mail".equals(ShadowToast.getTextOfLatestToast()));
    }
}
