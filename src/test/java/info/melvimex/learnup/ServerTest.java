package info.melvimex.learnup;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.LoginResponse;
import info.melvimex.learnup.models.Preferences;
import info.melvimex.learnup.models.SignupRequest;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.CustomEditText;
import info.melvimex.learnup.utils.MixpanelHelper;
import info.melvimex.learnup.utils.RequestBuilder;
import stubserver.StubServer;

/**
 * Each test gets a fresh replacement server on this machine, the app pointed at it, and the
 * app's process-wide singletons cleared (Robolectric gives each test a new application).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;
    private final TimeZone defaultZone = TimeZone.getDefault();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("learnup.api.url", server.baseUrl());
        clearStatic(CacheHelper.class, "objectCache");
        clearStatic(MixpanelHelper.class, "mixpanelHelper");
        clearStatic(EventBus.class, "defaultInstance");
        // the Facebook SDK keeps the first test's application for good; ButterKnife's click
        // debounce is a static flag that a test ending before the next frame leaves off
        setStatic(FacebookSdk.class, "applicationContext", RuntimeEnvironment.getApplication());
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // FileProvider caches each authority's roots, which hold the previous test's data dir
        setStatic(FileProvider.class, "sCache", new HashMap<>());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The server as the app reaches it, with the cached user's token.
     */
    protected static RestService api() {
        return new RequestBuilder(RuntimeEnvironment.getApplication()).getService();
    }

    /**
     * An enrolled course's dialogue, opened as CourseDetailActivity.continueCourse opens it: the
     * course (with the caller's enrolment) and the enrolment id.
     */
    protected static Intent timelineIntent(String courseId) {
        Course course = api().getCourseDetail(courseId).blockingFirst();
        return new Intent(RuntimeEnvironment.getApplication(), TimelineActivity.class)
                .putExtra("course", course).putExtra("enrolment", course.getEnrolment().getId());
    }

    /**
     * A user who signed up on the server and whose login the app has cached, as
     * BaseActivity.login leaves it.
     */
    protected LoginResponse signedIn(String name, String email, String password) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        LoginResponse response = api()
                .signup(new SignupRequest(name, password, email, new Preferences()))
                .blockingFirst();
        CacheHelper cache = CacheHelper.getInstance(context);
        cache.putObject("token", response.token);
        cache.updateUser(response.user);
        return response;
    }

    /**
     * Opens the code dialog (JoinTeamDialogFragment) from the link or row, types the code and
     * presses join.
     */
    protected static DialogFragment enterCode(View link, FragmentManager manager, String code) {
        link.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag("JoinTeamDialogFragment");
        ((CustomEditText) dialog.requireView().findViewById(R.id.team_code_et)).getEditText().setText(code);
        dialog.requireView().findViewById(R.id.join_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dialog;
    }

    /**
     * Makes the default time zone one in summer time now (Berlin, or Sydney in the northern winter)
     * until the test ends, and returns its offset now in minutes.
     */
    protected static int summerTime() {
        TimeZone zone = TimeZone.getTimeZone("Europe/Berlin");
        if (!zone.inDaylightTime(new Date())) zone = TimeZone.getTimeZone("Australia/Sydney");
        TimeZone.setDefault(zone);
        return zone.getOffset(System.currentTimeMillis()) / 60000;
    }

    @After
    public void resetTimeZone() {
        TimeZone.setDefault(defaultZone);
    }

    /** Pulls the list down: the spinner turns and the screen's refresh listener runs. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The text a TextView of the screen shows. */
    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Binds the row shown at one position to another, as a list does when it reuses the row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View rebind(RecyclerView list, int shown, int position) {
        list.scrollToPosition(shown);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(shown);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        setStatic(type, name, null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper (where the app's Rx results arrive) until the condition holds.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting until " + what);
    }
}
