/*
 * Robolectric tests of two share paths, each checked through the intent the app starts. The
 * journey test waits for the journey's title to load, clicks a view and expects a plain-text share
 * with that title as subject and the journey's web link as text. The entry test enrolls through
 * the server API and long-presses the first timeline entry. It then goes through the entry's
 * action dialog and the share card dialog, and checks the PNG content URI inside the chooser and
 * its read grant. Last, it checks that the content provider serves a non-empty file for it.
 */
package info.melvimex.learnup.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.JourneyDetailActivity;
import info.melvimex.learnup.ui.TimelineActivity;

public class ShareTest extends SignedInTest {

    /**
     * Accepts a bare ACTION_SEND or an ACTION_CHOOSER; started discards any other intents queued
     * ahead of it.
     */
    private Intent shared() {
        return started("the share sheet opens", i -> Intent.ACTION_SEND.equals(i.getAction())
                || Intent.ACTION_CHOOSER.equals(i.getAction()));
    }

    /**
     * Reads the type and extras from the matched intent itself, so the check fits only a share
     * started as a bare ACTION_SEND.
     */
    private void assertSharesText(String subject, String text) {
        Intent send = shared();
        assertEquals("text/plain", send.getType());
        assertEquals(subject, send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void journeySharesItsLink() {
        Activity journey = Robolectric.buildActivity(JourneyDetailActivity.class,
                JourneyDetailActivity.createSimpleIntent(app, "j-calm")).setup().get();
        TextView title = journey.findViewById(R.id.courseTitle);
        // The expected subject is taken from this title, so the test must wait until the journey
        // has loaded into it.
        waitUntil("the journey shows", () -> title.getText().length() > 0);
        // Clicking leaveDialogCollapser is what starts the share on this screen.
        journey.findViewById(R.id.leaveDialogCollapser).performClick();
        assertSharesText(title.getText().toString(), "https://app.example/journeys/j-calm");
    }

    @Test
    public void anEntrySharesItsCardImageThroughTheFileProvider() {
        // Enrolling on the server first gives the c-focus timeline entries to show; blockingFirst
        // waits for the answer.
        api().enroll("c-focus").blockingFirst();
        TimelineActivity timeline = Robolectric.buildActivity(TimelineActivity.class, timelineIntent("c-focus")).setup().get();
        RecyclerView entries = timeline.findViewById(R.id.chat_recycler_view);
        waitUntil("the first entry shows", () -> {
            // Running the looper inside the wait lets the list lay out after the data arrives, or
            // the child count stays 0.
            idle();
            return entries.getChildCount() > 0;
        });
        entries.getChildAt(0).performLongClick();
        // Lets the dialog's fragment transaction commit, since findFragmentByTag would otherwise
        // find nothing.
        idle();
        DialogFragment actions = (DialogFragment) timeline.getSupportFragmentManager().findFragmentByTag("TimelineEntryActionDialog");
        actions.requireView().findViewById(R.id.btnShare).performClick();
        idle();
        DialogFragment card = (DialogFragment) timeline.getSupportFragmentManager().findFragmentByTag("Share");
        assertEquals("Focus in Five Days", ((TextView) card.requireView().findViewById(R.id.txtTitle)).getText().toString());
        card.requireView().findViewById(R.id.viewShare).performClick();

        // Here the match is the chooser, and the real send intent is inside its EXTRA_INTENT.
        Intent send = shared().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://info.melvimex.learnup.fileprovider/shared_images/image.png", image.toString());
        assertEquals("image/png", send.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying through the resolver shows the provider really serves the file, and SIZE > 0
        // shows the image was written before sharing.
        try (Cursor served = app.getContentResolver().query(image, null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertTrue(served.getLong(served.getColumnIndex(OpenableColumns.SIZE)) > 0);
        }
    }
}
