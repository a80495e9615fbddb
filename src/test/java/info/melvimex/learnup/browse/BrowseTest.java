package info.melvimex.learnup.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import info.melvimex.learnup.ServerTest;
import info.melvimex.learnup.fragments.DiscoverFragment;

/** Helpers shared by the browsing tests. */
abstract class BrowseTest extends ServerTest {

    @Before
    public void forgetEnrolments() {
        // the app's only record of "enrolled" is this static list, filled by Discover
        DiscoverFragment.userCourses = new ArrayList<>();
    }

    /** Waits until the list shows at least one row, then returns the rows' count. */
    static int rows(String what, RecyclerView list) {
        waitUntil(what, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view and returns the intent it started (waiting for the server). */
    static Intent open(View view, Class<?> screen) {
        view.performClick();
        return started(screen);
    }

    /** The next intent the app started: a screen of its own, or (screen null) one for another app. */
    static Intent started(Class<?> screen) {
        Intent[] next = new Intent[1];
        waitUntil("a screen opens", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (screen != null) assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
