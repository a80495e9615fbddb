package info.melvimex.learnup.dialogue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import info.melvimex.learnup.R;
import info.melvimex.learnup.ServerTest;
import info.melvimex.learnup.ui.TimelineActivity;

/**
 * Opens an enrolled course's dialogue as CourseDetailActivity.continueCourse does, and reaches into its menu
 * (on a screen tall enough to show every menu row).
 */
@Config(qualifiers = "h1000dp")
abstract class MenuDialogue extends ServerTest {

    Intent dialogueIntent(String courseId) {
        signedIn("Ada", "ada@example.com", "ada-pass-1");
        api().enroll(courseId).blockingFirst();
        return timelineIntent(courseId);
    }

    TimelineActivity openDialogue(String courseId) {
        return Robolectric.buildActivity(TimelineActivity.class, dialogueIntent(courseId)).setup().get();
    }

    /** Lets the feed reveal entries (one per reading delay) until the list holds at least n rows. */
    static RecyclerView revealed(Activity activity, int n) {
        RecyclerView list = activity.findViewById(R.id.chat_recycler_view);
        waitUntil(n + " entries shown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return list.getAdapter().getItemCount() >= n;
        });
        return list;
    }

    /** Taps the info button and waits for the menu, which opens once the course settings arrive. */
    static DialogFragment openMenu(TimelineActivity activity) {
        activity.findViewById(R.id.info_button).performClick();
        waitUntil("the menu opens", () -> menu(activity) != null && menu(activity).getDialog() != null
                && menu(activity).getDialog().isShowing());
        return menu(activity);
    }

    static DialogFragment menu(TimelineActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HamburgerMenu");
    }

    /** Opens the menu and taps the row titled with the given string. */
    static void pick(TimelineActivity activity, int title) {
        row(openMenu(activity), title).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(DialogFragment menu, int title) {
        return rowOf(menu.getDialog().findViewById(R.id.recyclerView), menu.getString(title));
    }

    /** The list row showing the text. */
    static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    /** The view showing the text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
