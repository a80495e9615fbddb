/*
 * Answers assignment entries in the c-focus dialogue: typed text, a picked image and an upload
 * that fails. Each test opens the timeline just before the assignment, reads until its option
 * shows, taps it, then gives the answer. The saved answer is checked on the server through
 * serverReply, and an uploaded file is fetched back from its URL.
 */
package info.melvimex.learnup.dialogue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.timeline.Reply;
import info.melvimex.learnup.ui.TimelineActivity;

public class AssignmentsTest extends DialogueTest {

    @Test
    public void aTextAnswerIsSentAndAnEmptyOneRefused() {
        // Progress saved at e-focus-12 makes the timeline go on from there, so the assignment
        // e-focus-13 comes next.
        TimelineActivity a = open("c-focus", "e-focus-12");
        readUntil("the assignment", () -> shown(a).contains("e-focus-13"));
        tap(a, "Write your answer");
        EditText answer = a.findViewById(R.id.send_edit_text);
        // Tapping the option opens the text input row.
        assertEquals(View.VISIBLE, a.findViewById(R.id.input_container).getVisibility());
        a.findViewById(R.id.send_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        // Sending empty text is refused with an error on the field and nothing is sent.
        assertEquals(a.getString(R.string.error_empty), String.valueOf(answer.getError()));
        answer.setText("My phone");
        a.findViewById(R.id.send_tv).performClick();
        readUntil("the run goes on", () -> shown(a).contains("e-focus-14"));
        // The server stores both the tapped option's id and the typed text for the entry.
        Reply reply = serverReply("c-focus", "e-focus-13");
        assertEquals("opt-focus-13", reply.getOptionId());
        assertEquals("My phone", reply.getReply());
        // Position 12 is read from the adapter's items until the reply has come back into the
        // shown list.
        readUntil("the answer bubble", () -> adapter(a).mItems.get(12).getReply() != null);
        assertEquals("My phone", ((TextView) row(a, "e-focus-13").findViewById(R.id.summary_text_view)).getText().toString());
    }

    @Test
    public void aPickedImageIsUploadedToThePresignedUrlAndSentAsTheAnswer() throws Exception {
        TimelineActivity a = open("c-focus", "e-focus-15");
        readUntil("the assignment", () -> shown(a).contains("e-focus-16"));
        tap(a, "Share a photo of your desk");
        byte[] photo = {1, 2, 3, 4};
        // 42141 and EXTRA_IMAGE_PATH are the request code and extra the image picker answers with;
        // the returned URL is the answer the server saved.
        String url = upload(a, 42141, "EXTRA_IMAGE_PATH", photo, "e-focus-16");
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/uploads/"));
        // Reading the URL back must give the same four bytes that were picked, showing the upload
        // reached the server intact.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }

    @Test
    public void aFailedUploadIsReported() throws Exception {
        TimelineActivity a = open("c-focus", "e-focus-15");
        readUntil("the assignment", () -> shown(a).contains("e-focus-16"));
        tap(a, "Share a photo of your desk");
        // The server stops before the picked file comes back, so the upload fails; the temp file
        // is empty since its content is never sent.
        server.stop();
        File file = File.createTempFile("picked", ".jpg");
        shadowOf(a).callOnActivityResult(42141, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_IMAGE_PATH", new ArrayList<>(List.of(file.getPath()))));
        readUntil("an error is shown", () -> ShadowToast.getTextOfLatestToast() != null);
    }
}
