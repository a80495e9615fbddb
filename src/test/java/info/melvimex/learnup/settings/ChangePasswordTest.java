/*
 * Tests the change-password screen against the test server. save fills the current, new and
 * repeated password and taps save. Results are checked through the toast shown, whether the screen
 * finishes, and which password the server then accepts for a login.
 */
package info.melvimex.learnup.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.ChangePasswordActivity;
import retrofit2.HttpException;

public class ChangePasswordTest extends SignedInTest {
    /**
     * Eleven characters, accepted by the screen, unlike the six-character "six-66" below.
     */
    private static final String NEW = "new-pass-77";

    private ChangePasswordActivity screen;

    /**
     * Builds the screen only on the first call, so the field-check cases below all run on one
     * activity, each overwriting all three fields.
     */
    private void save(String old, String password, String again) {
        if (screen == null) {
            screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        }
        ((EditText) screen.findViewById(R.id.old_pass_edit_text)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pass_edit_text)).setText(password);
        ((EditText) screen.findViewById(R.id.new_pass_again_edit_text)).setText(again);
        screen.findViewById(R.id.change_pass_save_text_view).performClick();
    }

    @Test
    public void theNewPasswordLogsIn() {
        save(PASSWORD, NEW, NEW);
        assertEquals(EMAIL, ((EditText) screen.findViewById(R.id.userEmailAddress)).getText().toString());
        waitUntil("the screen closes", screen::isFinishing);
        assertEquals(screen.getString(R.string.label_change_pass_message), ShadowToast.getTextOfLatestToast());
        // The new password now logs in, and the old one is refused with an HttpException.
        assertEquals(EMAIL, serverUser(NEW).getEmail());
        assertThrows(HttpException.class, () -> serverUser(PASSWORD));
    }

    @Test
    public void fieldChecksRefuseBeforeAnyRequest() {
        // Each row holds current, new and repeated password, then the expected message. The
        // current password empty gives label_pass_error. "six-66" is not valid. A repeat with an
        // extra "8" does not match. A new password equal to the current one is refused as the
        // same.
        Object[][] cases = {
                {"", NEW, NEW, R.string.label_pass_error},
                {PASSWORD, "six-66", "six-66", R.string.label_password_not_valid},
                {PASSWORD, NEW, NEW + "8", R.string.label_password_dont_match},
                {PASSWORD, PASSWORD, PASSWORD, R.string.new_password_same_error}};
        for (Object[] c : cases) {
            save((String) c[0], (String) c[1], (String) c[2]);
            assertEquals(screen.getString((int) c[3]), ShadowToast.getTextOfLatestToast());
        }
        // None of the refusals closed the screen or changed the password on the server.
        assertFalse(screen.isFinishing());
        assertEquals(EMAIL, serverUser(PASSWORD).getEmail());
    }

    @Test
    public void aWrongCurrentPasswordShowsTheServersMessageAndStays() {
        // This passes the local checks, so only the server can refuse it; its message shows and
        // the screen stays open.
        save("not-the-password", NEW, NEW);
        waitUntil("the server's message shows", () -> "The current password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(EMAIL, serverUser(PASSWORD).getEmail());
    }
}
