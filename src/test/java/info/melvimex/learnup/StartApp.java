/*
 * Runs the app once from a JUnit method: it asks the package manager for the launcher intent,
 * builds that activity with Robolectric against the stub server, waits for its list to fill, then
 * prints every visible non-empty text and the activity it started next.
 */
package info.melvimex.learnup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the replacement server, then the manifest's launcher activity in
 * Robolectric; prints the texts the first screen shows and the screen it opens next. Not part
 * of the test suite (its name does not end in Test); run with -Dtest=StartApp.
 */
public class StartApp extends ServerTest {

    @Test
    public void start() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("Replacement server: " + server.baseUrl());
        System.out.println("Launcher: " + launcher.getComponent().getClassName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        RecyclerView list = first.findViewById(R.id.recycler_view);
        // When the screen has no recycler_view the condition holds at once, so such screens are
        // not held for the full timeout; && binds tighter than ||.
        waitUntil("the first screen shows the server's content",
                () -> list == null || list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        StringBuilder shown = new StringBuilder();
        texts(first.getWindow().getDecorView(), shown);
        System.out.println("The first screen shows:" + shown);
        // Robolectric gives null when nothing was started, and reading it consumes the intent.
        Intent next = shadowOf(first).getNextStartedActivity();
        if (next != null) {
            System.out.println("It then opens: " + next.getComponent().getClassName());
        }
    }

    /**
     * Walks the view tree depth-first in child order; a view that is not VISIBLE is skipped with
     * its whole subtree, and buttons count too because they are TextViews.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
