/*
 * Opens OutlineActivity and InventoryActivity with a courseId extra and checks the rows they list
 * and what a row tap opens. The list helper waits for the RecyclerView to have children, so every
 * assertion reads loaded data. Signed in, an inventory row opens its material in
 * ContentWebViewActivity or an image viewer dialog; signed out, it leads to sign-up.
 */
package info.melvimex.learnup.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import info.melvimex.learnup.R;
import info.melvimex.learnup.customviews.Toolbar;
import info.melvimex.learnup.ui.ContentWebViewActivity;
import info.melvimex.learnup.ui.InventoryActivity;
import info.melvimex.learnup.ui.OutlineActivity;
import info.melvimex.learnup.ui.SignupActivity;

public class OutlineAndInventoryTest extends BrowseTest {

    /** As the dialogue's menu opens them. */
    private static RecyclerView list(Class<? extends Activity> screen, String courseId, int list) {
        // Only the courseId extra is passed, matching what each screen reads to load its list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("courseId", courseId);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A one-element array holds the view found inside the lambda, since a lambda cannot assign
        // a local variable; the lookup repeats until the list exists and has children.
        RecyclerView[] shown = new RecyclerView[1];
        waitUntil("the list shows", () -> (shown[0] = activity.findViewById(list)) != null && shown[0].getChildCount() > 0);
        return shown[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void outlineListsTheObjectivesBySession() {
        RecyclerView outline = list(OutlineActivity.class, "c-focus", R.id.outlineRv);
        // Three rows: two session headers and one objective row between them.
        assertEquals(3, outline.getAdapter().getItemCount());
        assertEquals("Session 1", text(row(outline, 0), R.id.headerText));
        assertEquals("The spotlight trick", text(row(outline, 1), R.id.name));
        // An objective row keeps its header view but hides it; only a session's first row shows
        // "Session N".
        assertEquals(View.GONE, row(outline, 1).findViewById(R.id.headerText).getVisibility());
        assertEquals("Session 2", text(row(outline, 2), R.id.headerText));
    }

    @Test
    public void aMaterialOpensInTheContentWebView() {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        RecyclerView materials = list(InventoryActivity.class, "c-focus", R.id.inventoryRv);
        // Seven materials, the same count NewCourseDetailActivity lists for c-focus.
        assertEquals(7, materials.getAdapter().getItemCount());
        // an image opens in the image viewer instead
        row(materials, 4).findViewById(R.id.itemLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent page = open(row(materials, 1).findViewById(R.id.itemLayout), ContentWebViewActivity.class);
        ContentWebViewActivity content = Robolectric.buildActivity(ContentWebViewActivity.class, page).setup().get();
        // The page intent is built into ContentWebViewActivity to check that it titles the toolbar
        // with the material's name and loads its link.
        assertEquals("Focus talk (podcast)", ((Toolbar) content.findViewById(R.id.toolbar)).txtTitle.getText().toString());
        assertEquals("https://example.com/podcasts/focus", shadowOf((WebView) content.findViewById(R.id.web_view)).getLastLoadedUrl());
        // the image's row reused for the article shows no type name
        assertEquals("", text(rebind(materials, 4, 0), R.id.txtTypeName));
    }

    @Test
    public void loggedOutAMaterialAsksToSignUp() {
        RecyclerView materials = list(InventoryActivity.class, "c-focus", R.id.inventoryRv);
        // Signed out, tapping any material sends the user to sign-up.
        open(row(materials, 0).findViewById(R.id.itemLayout), SignupActivity.class);
    }
}
