package info.melvimex.learnup;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.melvimex.learnup.ui.HomeActivity;

public class HomeActivityTest extends ServerTest {

    @Test
    public void startShowsTheServersDiscoverSections() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        waitUntil("discover lists sections", () -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        assertTrue(sections.getAdapter().getItemCount() >= 4);
    }
}
