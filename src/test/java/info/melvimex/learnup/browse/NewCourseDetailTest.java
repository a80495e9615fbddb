/*
 * Checks NewCourseDetailActivity for an enrolled, signed-in user: its list of materials, links
 * that materials and the author open, and leaving the course through a confirm dialog and a
 * success dialog. The course put in the intent is fetched from the server after enrolling, so the
 * screen starts with current details. The last step checks on the server that the enrolment is
 * gone.
 */
package info.melvimex.learnup.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.HttpException;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ui.CreatorProfileActivity;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.NewCourseDetailActivity;
import info.melvimex.learnup.utils.ExpandableHeightListView;

import libs.mjn.prettydialog.PrettyDialog;

public class NewCourseDetailTest extends BrowseTest {

    /**
     * Idles the main looper first so pending layout reaches the list before getChildAt, then
     * clicks with the adapter's item id as a real tap would; position is a child index, so it must
     * be a row already laid out.
     */
    private static View clickRow(ExpandableHeightListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return row;
    }

    @Test
    public void listsMaterialsOpensTheAuthorAndLeaves() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        api().enroll("c-focus").blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCourseDetailActivity.class)
                .putExtra("course", api().getCourseDetails("c-focus").blockingFirst());
        NewCourseDetailActivity screen = Robolectric.buildActivity(NewCourseDetailActivity.class, intent).setup().get();
        ExpandableHeightListView materials = screen.findViewById(R.id.list_view);
        waitUntil("the materials show", () -> materials.getVisibility() == View.VISIBLE && materials.getChildCount() > 0);
        // The course has seven materials, one group each.
        assertEquals(7, materials.getExpandableListAdapter().getGroupCount());
        ImageView icon = clickRow(materials, 0).findViewById(R.id.imageEnrolledCourse);
        // Row 0 is an article, shown with the article drawable and opened as an intent whose data
        // is its link.
        assertEquals(R.drawable.article, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("https://example.com/articles/drift", started(null).getDataString());

        // Row 2 is clicked before row 3; the check below reads the intent started(null) gives
        // after both clicks.
        clickRow(materials, 2);
        clickRow(materials, 3);
        assertEquals("https://example.com/books/deep-work/1", started(null).getDataString());
        assertEquals("u-maya", open(screen.findViewById(R.id.author), CreatorProfileActivity.class).getStringExtra("userId"));

        screen.findViewById(R.id.leave_btn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("the success dialog shows", () -> ShadowDialog.getLatestDialog() instanceof PrettyDialog);
        ViewGroup success = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) success.getChildAt(0);
        // The success dialog's last child in its content layout is the button that returns to
        // HomeActivity.
        open(content.getChildAt(content.getChildCount() - 1), HomeActivity.class);
        // Once the course is left the server answers with an HTTP error for the enrolment, which
        // blockingFirst rethrows.
        assertThrows(HttpException.class, () -> api().getEnrolment("c-focus").blockingFirst());
    }
}
