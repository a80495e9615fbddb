package info.melvimex.learnup.notebook;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import info.melvimex.learnup.ServerTest;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.RequestBuilder;

/** A signed-in user enrolled in a course, and the dialogue opened as the course screens open it. */
abstract class NotebookTest extends ServerTest {

    RestService api() {
        return new RequestBuilder(RuntimeEnvironment.getApplication()).getService();
    }

    void enrolled(String courseId) {
        signedIn("Ann", "ann@example.com", "ann-pass-1");
        api().enroll(courseId).blockingFirst();
    }

    TimelineActivity dialogue(String courseId) {
        Course course = api().getCourseDetails(courseId).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimelineActivity.class)
                .putExtra("course", course).putExtra("enrolment", course.getEnrolment().getId());
        return Robolectric.buildActivity(TimelineActivity.class, intent).setup().get();
    }

    /** Like waitUntil, letting the app's delayed reveals and layout passes run meanwhile. */
    static void settleUntil(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }
}
