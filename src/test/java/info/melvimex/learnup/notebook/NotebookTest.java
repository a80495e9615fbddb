package info.melvimex.learnup.notebook;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import info.melvimex.learnup.ServerTest;
import info.melvimex.learnup.ui.TimelineActivity;

/** A signed-in user enrolled in a course, and the dialogue opened as the course screens open it. */
abstract class NotebookTest extends ServerTest {

    void enrolled(String courseId) {
        signedIn("Ann", "ann@example.com", "ann-pass-1");
        api().enroll(courseId).blockingFirst();
    }

    TimelineActivity dialogue(String courseId) {
        return Robolectric.buildActivity(TimelineActivity.class, timelineIntent(courseId)).setup().get();
    }

    /** Like waitUntil, letting the app's delayed reveals and layout passes run meanwhile. */
    static void settleUntil(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }
}
