/*
 * Tests ProfileFragment hosted in a bare BaseActivity. Its tabs swap the adapter of one recycler
 * view, and the highlights tab switches to a grid layout. The settings icon starts
 * SettingsActivity. When the fragment's view is rebuilt from the back stack, the dialogues tab
 * must show again.
 */
package info.melvimex.learnup.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.ProfileDialoguesAdapter;
import info.melvimex.learnup.adapters.ProfileHighlightsAdapter;
import info.melvimex.learnup.adapters.ProfileJourneysAdapter;
import info.melvimex.learnup.fragments.ProfileFragment;
import info.melvimex.learnup.ui.SettingsActivity;

public class ProfileTest extends SignedInTest {

    @Test
    public void profileTabsListTheirItemsAndTheIconOpensSettings() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow so the fragment's views exist before the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter() instanceof ProfileDialoguesAdapter);
        // The dialogues tab is shown first and lists five items.
        assertEquals(5, list.getAdapter().getItemCount());

        host.findViewById(R.id.journey_container).performClick();
        assertTrue(list.getAdapter() instanceof ProfileJourneysAdapter);
        // Idles between taps so work posted by one tab runs before the next tab is opened.
        idle();
        host.findViewById(R.id.highlights_container).performClick();
        assertTrue(list.getAdapter() instanceof ProfileHighlightsAdapter);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // a left-column cell reused in the right column keeps no right margin
        assertEquals(0, ((ViewGroup.MarginLayoutParams) rebind(list, 0, 1).getLayoutParams()).rightMargin);

        idle();
        host.findViewById(R.id.settings_container).performClick();
        // opened fails unless SettingsActivity was started.
        opened(SettingsActivity.class);
    }

    @Test
    public void theDialoguesTabShowsAgainWhenTheProfileComesBack() {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        manager.beginTransaction().add(android.R.id.content, new ProfileFragment()).commitNow();
        // Replacing the profile with an empty fragment on the back stack destroys its view.
        // Popping rebuilds it, and the new view must get the dialogues adapter again.
        manager.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        manager.popBackStackImmediate();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter() instanceof ProfileDialoguesAdapter);
    }
}
