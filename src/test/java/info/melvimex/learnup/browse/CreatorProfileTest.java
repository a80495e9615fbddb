/*
 * Checks the creator profile screen opened with a userId. It covers the header (name plus social
 * icons shown only for links the author has), a contributions tab and a testimonials tab, with
 * each tab's list awaited through shown. It also checks how the testimonial adapter rebinds reused
 * rows, including a testimonial with no writer, and that each tab's list survives recreation after
 * the server stops.
 */
package info.melvimex.learnup.browse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.TestimonialAdapter;
import info.melvimex.learnup.models.TestimonialItem;
import info.melvimex.learnup.ui.CourseDetailActivity;
import info.melvimex.learnup.ui.CreatorProfileActivity;

public class CreatorProfileTest extends BrowseTest {

    /**
     * Polls until the id exists in the view tree and its list has laid out at least one child; the
     * array carries the found view out of the lambda.
     */
    private static RecyclerView shown(CreatorProfileActivity screen, int list) {
        RecyclerView[] shown = new RecyclerView[1];
        waitUntil("the tab's list shows", () -> (shown[0] = screen.findViewById(list)) != null && shown[0].getChildCount() > 0);
        return shown[0];
    }

    @Test
    public void showsTheAuthorContributionsAndTestimonials() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatorProfileActivity.class).putExtra("userId", "u-maya");
        CreatorProfileActivity screen = Robolectric.buildActivity(CreatorProfileActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.creatorNameTv);
        waitUntil("the author shows", () -> name.getText().length() > 0);
        assertEquals("Maya Ortiz", name.getText().toString());
        // The test server's author has a Facebook link but no Vimeo one, so only the first icon is
        // visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.facebookIv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.vimeoIv).getVisibility());
        RecyclerView contributions = shown(screen, R.id.contributionsRv);
        assertEquals(4, contributions.getAdapter().getItemCount());
        // A contribution opens course detail by id, under courseId, rather than with a Course
        // object.
        assertEquals("c-focus", open(row(contributions, 0), CourseDetailActivity.class).getStringExtra("courseId"));

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView testimonials = shown(screen, R.id.testimonialsRv);
        assertEquals(2, testimonials.getAdapter().getItemCount());
        // With two testimonials, position 1 is the last row.
        assertEquals("Clear, kind and surprisingly fun.", ((TextView) row(testimonials, 1).findViewById(R.id.comment)).getText().toString());
        // the last row reused for the first shows its divider
        assertEquals(View.VISIBLE, rebind(testimonials, 1, 0).findViewById(R.id.line).getVisibility());
        // a row reused for a testimonial without its writer shows no one's name or words
        TestimonialItem unsigned = new Gson().fromJson("{\"comment\": \"Good.\"}", TestimonialItem.class);
        // Passing false keeps the existing row views for reuse, so this writerless item binds into
        // a view that last showed a named testimonial. Gson leaves its missing fields null, and
        // the name must come out empty.
        testimonials.swapAdapter(new TestimonialAdapter(new ArrayList<>(List.of(unsigned))), false);
        assertEquals("", ((TextView) row(testimonials, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aRecreatedScreenKeepsTheShownList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatorProfileActivity.class).putExtra("userId", "u-maya");
        // One screen stays on contributions; the other moves to testimonials before both are
        // recreated.
        ActivityController<CreatorProfileActivity> contributions = Robolectric.buildActivity(CreatorProfileActivity.class, intent).setup();
        shown(contributions.get(), R.id.contributionsRv);
        ActivityController<CreatorProfileActivity> testimonials = Robolectric.buildActivity(CreatorProfileActivity.class, intent).setup();
        shown(testimonials.get(), R.id.contributionsRv);
        ((TabLayout) testimonials.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        shown(testimonials.get(), R.id.testimonialsRv);

        server.stop(); // the recreated screens' own requests fail, so only the kept lists can show
        // The counts 4 and 2 match the live lists, so each recreated screen restored its own tab
        // and rows without the server.
        assertEquals(4, shown(contributions.recreate().get(), R.id.contributionsRv).getAdapter().getItemCount());
        assertEquals(2, shown(testimonials.recreate().get(), R.id.testimonialsRv).getAdapter().getItemCount());
    }
}
