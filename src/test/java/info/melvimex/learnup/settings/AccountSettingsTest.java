/*
 * Tests the account settings screen as a signed-in user. Each test drives the form or buttons of a
 * freshly opened AccountSettingsActivity. It then checks the server's copy of the user, read back
 * through a login with serverUser, and the user cached by CacheHelper. Covered are saving the
 * form, refusing an empty name, a photo upload through a presigned URL and its failures, saving a
 * summer-time offset, and account deletion, both refused and done.
 */
package info.melvimex.learnup.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.LoginRequestBody;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.ui.AccountSettingsActivity;
import info.melvimex.learnup.utils.CacheHelper;
import retrofit2.HttpException;

public class AccountSettingsTest extends SignedInTest {
    private AccountSettingsActivity screen;

    /**
     * Runs before each test, so each one starts on a screen built through setup, with its fields
     * filled from the cached user.
     */
    @Before
    public void open() {
        screen = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void theFormIsSavedOnTheServer() {
        // The e-mail is shown but cannot be edited; only name, title and bio are sent.
        assertEquals(EMAIL, field(R.id.account_mail_edit_text).getText().toString());
        assertFalse(field(R.id.account_mail_edit_text).isEnabled());
        assertEquals("Ada", field(R.id.account_name_edit_text).getText().toString());

        field(R.id.account_name_edit_text).setText("Ada Lovelace");
        field(R.id.title_edit_text).setText("Analyst");
        field(R.id.bio_edit_text).setText("Notes on engines.");
        screen.findViewById(R.id.save_btn).performClick();
        // The screen closes only once the server has answered, so this polls isFinishing instead
        // of asserting at once.
        waitUntil("the screen closes", screen::isFinishing);

        User saved = serverUser(PASSWORD);
        assertEquals(List.of("Ada Lovelace", "Analyst", "Notes on engines."), List.of(saved.getName(), saved.getTitle(), saved.getBio()));
        // The cached user must carry the new name too, not only the server's copy.
        assertEquals("Ada Lovelace", CacheHelper.getInstance(app).getUser().getName());
    }

    @Test
    public void anEmptyNameIsRefusedAndNothingIsSent() {
        field(R.id.account_name_edit_text).setText("");
        screen.findViewById(R.id.save_btn).performClick();
        assertEquals(screen.getString(R.string.empty_name_field_warning_message), ShadowToast.getTextOfLatestToast());
        // Refused on the device: the screen stays open and the server still has "Ada".
        assertFalse(screen.isFinishing());
        assertEquals("Ada", serverUser(PASSWORD).getName());
    }

    @Test
    public void aPickedPhotoIsUploadedThroughAPresignedUrl() throws Exception {
        // Four bytes written to a .jpg in the cache directory; the same array is later compared
        // with what the upload URL serves.
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        File photo = new File(app.getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), jpeg);
        ArrayList<String> paths = new ArrayList<>(List.of(photo.getPath()));
        // Delivers the image picker's result as if it had returned: request code 42141 and one
        // path in the "EXTRA_IMAGE_PATH" list.
        shadowOf(screen).callOnActivityResult(42141, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", paths));

        waitUntil("the photo is uploaded", () -> CacheHelper.getInstance(app).getUser().getPicture() != null);
        String url = CacheHelper.getInstance(app).getUser().getPicture();
        // The cached picture URL must lie under the server's uploads path (the API base with
        // "api/v2/" swapped for "uploads/") and end with the file name. Reading it back then
        // proves the bytes arrived.
        assertTrue(url, url.startsWith(server.baseUrl().replace("api/v2/", "uploads/")) && url.endsWith("me.jpg"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.profile_image).getVisibility());
    }

    @Test
    public void aFailedPresignOrUploadClosesTheUploadAndShowsTheError() throws Exception {
        File photo = new File(app.getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Intent picked = new Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", new ArrayList<>(List.of(photo.getPath())));
        // With an expired token the presign request itself is refused, and the server's message is
        // shown.
        CacheHelper.getInstance(app).putObject("token", "expired");
        shadowOf(screen).callOnActivityResult(42141, Activity.RESULT_OK, picked);
        waitUntil("the presign error shows", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));

        // the presign's answer waits on the main looper (run only by the test); the server is
        // gone before the upload starts
        CacheHelper.getInstance(app).putObject("token", api().login(new LoginRequestBody(EMAIL, PASSWORD)).blockingFirst().token);
        // Clears the first toast so the wait below can only see the upload's error.
        ShadowToast.reset();
        shadowOf(screen).callOnActivityResult(42141, Activity.RESULT_OK, picked);
        // Sleeps in 10 ms steps for at most 15 s while the main looper is idle; the loop ends as
        // soon as a task is queued there, and the server is stopped at that point.
        long end = System.currentTimeMillis() + 15000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(10);
        server.stop();
        waitUntil("the upload error shows", () -> ShadowToast.getTextOfLatestToast() != null);
        // After the failed upload its dialog is closed and no picture is cached.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(CacheHelper.getInstance(app).getUser().getPicture());
    }

    @Test
    public void aSummerTimeZoneIsSavedWithItsShift() {
        // summerTime returns the zone's offset in minutes; saving the unchanged form must store
        // exactly that offset on the server.
        int minutes = summerTime();
        screen.findViewById(R.id.save_btn).performClick();
        waitUntil("the screen closes", screen::isFinishing);
        assertEquals(minutes, serverUser(PASSWORD).getPreferences().getTimezone());
    }

    @Test
    public void aRefusedDeleteShowsTheServersMessageAndStaysLoggedIn() {
        // An expired token makes the server refuse the deletion. Nothing is started, the user
        // stays logged in, and the account still exists on the server.
        CacheHelper.getInstance(app).putObject("token", "expired");
        screen.findViewById(R.id.deleteAccount).performClick();
        confirm();
        waitUntil("the server's message shows", () -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(CacheHelper.getInstance(app).isUserLoggedIn());
        assertEquals(EMAIL, serverUser(PASSWORD).getEmail());
    }

    @Test
    public void deletingTheAccountLogsOut() {
        screen.findViewById(R.id.deleteAccount).performClick();
        confirm();
        wentHome();
        assertFalse(CacheHelper.getInstance(app).isUserLoggedIn());
        // Once the account is deleted, logging in with the old credentials fails, so serverUser
        // throws HttpException.
        assertThrows(HttpException.class, () -> serverUser(PASSWORD));
    }
}
