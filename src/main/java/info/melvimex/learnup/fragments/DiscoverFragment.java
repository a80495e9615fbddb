/*
 * Shows the discover screen, with DiscoverPresenter (injected through Moxy) pushing data back
 * through the DiscoverView methods. Those methods fill courseContainer with CourseStackView rows
 * or the recycler view with a MarketPlaceAdapter, or open course detail, timeline, onboarding,
 * login or settings activities. onViewCreated binds views, starts the presenter and reacts to
 * extras on the host activity's intent. onStart opens a Branch session whose link parameters can
 * lead to a course or journey. Both rendering paths rebuild the shared static userCourses list,
 * and pull-to-refresh reloads through the presenter until hideSwipeRefresh stops the spinner.
 */
package info.melvimex.learnup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;

import info.melvimex.learnup.BaseFragment;
import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.MarketPlaceAdapter;
import info.melvimex.learnup.customviews.CourseStackView;
import info.melvimex.learnup.customviews.OrientationAwareRecyclerView;
import info.melvimex.learnup.interfaces.MarketPlaceItemClickListener;
import info.melvimex.learnup.interfaces.MyRecyclerViewListener;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CoursesResponse;
import info.melvimex.learnup.models.MarketPlaceResponse;
import info.melvimex.learnup.presenters.DiscoverPresenter;
import info.melvimex.learnup.ui.CourseDetailActivity;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.JourneyDetailActivity;
import info.melvimex.learnup.ui.OnboardingActivity;
import info.melvimex.learnup.ui.SettingsActivity;
import info.melvimex.learnup.ui.SignupActivity;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.MixpanelHelper;
import info.melvimex.learnup.views.DiscoverView;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.List;

import libs.mjn.prettydialog.PrettyDialog;

import moxy.presenter.InjectPresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoverFragment extends BaseFragment implements DiscoverView, MyRecyclerViewListener, MarketPlaceItemClickListener {

    /**
     * DiscoverFragment$$PresentersBinder assigns this by the name "presenter", so it has to stay
     * non-private and keep that name.
     */
    @InjectPresenter
    DiscoverPresenter presenter;

    /**
     * Each view field is filled by DiscoverFragment_ViewBinding when ButterKnife.bind runs in
     * onViewCreated, and the binding uses the same R class per id as these annotations.
     */
    @BindView(io.learnup.app.R.id.recycler_view)
    OrientationAwareRecyclerView recyclerView;
    @BindView(R.id.course_container)
    LinearLayout courseContainer;
    @BindView(R.id.creatorCV)
    CardView creatorCV;
    @BindView(R.id.creatorImage)
    ImageView creatorImage;
    @BindView(io.learnup.app.R.id.creatorTitleTv)
    TextView creatorTitleTv;
    @BindView(R.id.creatorDescriptionTv)
    TextView creatorDescriptionTv;
    @BindView(R.id.discoverBtn)
    Button discoverBtn;
    @BindView(R.id.searchBtn)
    CardView searchBtn;
    @BindView(R.id.journeyTv)
    TextView journeyTv;
    @BindView(R.id.journeyRv)
    OrientationAwareRecyclerView journeyRv;
    @BindView(R.id.journeyLayout)
    LinearLayout journeyLayout;
    @BindView(R.id.pageEndTv)
    TextView pageEndTv;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(io.learnup.app.R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.main_content)
    LinearLayout mainContent;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.focus_view)
    View focusView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private FirebaseAuth mAuth;

    /**
     * Static, so it is shared by every instance. showCourses and showMarketPlaces replace it with
     * a new list instead of clearing it, so a reference taken earlier keeps the old contents.
     */
    public static ArrayList<Course> userCourses = new ArrayList<>();

    private PrettyDialog prettyDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Paired with onResume: the resume that follows this creation sees true, skips
        // presenter.resume() and resets the flag.
        activityCreated = true;
        presenter.start(getContext());
        mAuth = FirebaseAuth.getInstance();


        // Only users the cache does not mark as onboarded get the tracking event and the
        // onboarding fetch. openOnboardingCourse is the view method that launches
        // OnboardingActivity with a course.
        if (!CacheHelper.getInstance(getContext()).currentUserOnboarded()
        ) {
            MixpanelHelper.getInstance(getContext()).track("Onboarding Displayed", null);
            presenter.fetchOnboardingCourse();
        }

        if (getActivity().getIntent().hasExtra("showHelloDialog")) {
            // The OK lambda reads prettyDialog only when tapped, by which point the field holds
            // the built dialog. The icon callback does nothing.
            prettyDialog = new PrettyDialog(getContext())
                    .setIcon(R.drawable.pdlg_icon_success,
                            R.color.pdlg_color_green,
                            () -> {

                            }
                    )
                    .setTitle(getString(R.string.label_hello_learner))
                    .setMessage(getString(R.string.label_choose_dialog))
                    .addButton(
                            "OK",
                            R.color.white,
                            R.color.pdlg_color_green,
                            () -> prettyDialog.dismiss()

                    );

            prettyDialog.show();
        }

        if (getActivity().getIntent().hasExtra("fromNotification")) {
            // A courseId extra wins over journeyId. A journey opens straight away, while a course
            // goes through the presenter's status check.
            if (getActivity().getIntent().hasExtra("courseId"))
                presenter.checkCourseStatus(getActivity().getIntent().getStringExtra("courseId"));
            else if (getActivity().getIntent().hasExtra("journeyId"))
                startActivity(JourneyDetailActivity.createSimpleIntent(getActivity(),
                        getActivity().getIntent().getStringExtra("journeyId")));

        }

        if (getActivity().getIntent().getExtras() != null) {
            if (getActivity().getIntent().hasExtra("mp")) {
                String mpData = getActivity().getIntent().getStringExtra("mp");

                try {
                    // The payload is parsed as JSON. If it lacks courseId, getString throws, the
                    // exception is only printed, and nothing is opened.
                    if (!TextUtils.isEmpty(new JSONObject(mpData).getString("courseId")))
                        presenter.checkCourseStatus(new JSONObject(mpData).getString("courseId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        focusView.requestFocus();

        // Calls getHome(true) on the presenter. hideSwipeRefresh is the view call that ends the
        // spinner.
        swipeRefresh.setOnRefreshListener(() -> presenter.getHome(true));
    }


    @Override
    public void showCourses(List<CoursesResponse> courses) {

        // The container is emptied first, so repeated calls replace the rows instead of appending.
        userCourses = new ArrayList<>();
        courseContainer.removeAllViews();

        // Example: a logged-in user with 3 responses gets 3 stacked rows, and the courses of
        // enrolled responses go into userCourses. With 1 response, or when logged out, only the
        // first response is shown as a grid and userCourses stays empty.
        if (CacheHelper.getInstance(getContext()).isUserLoggedIn() && courses.size() > 1) {
            for (CoursesResponse course : courses) {
                CourseStackView courseStackView = new CourseStackView(getContext());

                if (course.hasUserEnrolled()) {
                    userCourses.addAll(course.getCourses());
                }

                courseStackView.setCourses(course);
                courseContainer.addView(courseStackView);

            }
        } else {
            CourseStackView courseStackView = new CourseStackView(getContext());
            // Reached for a list of size 0 too, so courses must hold at least one response.
            courseStackView.setCoursesGrid(courses.get(0));
            courseContainer.addView(courseStackView);

        }
        courseContainer.invalidate();
    }

    @Override
    public void openLoginScreen() {

        Intent intent = new Intent(getActivity(), SignupActivity.class);
        startActivity(intent);

    }

    @Override
    public void openSettingsScreen() {

        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);

    }


    @Override
    public void openCourseDetail(Course course) {
        Intent courseDetailActivity = new Intent(getActivity(), CourseDetailActivity.class);

        JSONObject mixpanelProperties = new JSONObject();

        // If a put fails, the exception is printed and the event is still tracked with whatever
        // properties were set.
        try {
            mixpanelProperties.put("courseId", course.getId());
            mixpanelProperties.put("category", course.getCategory());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixpanelHelper.getInstance(getContext()).track("Category Course Touched", mixpanelProperties);

        courseDetailActivity.putExtra("course", course);
        startActivity(courseDetailActivity);
    }

    private boolean activityCreated = false;


    @Override
    public void onResume() {
        super.onResume();
        // The first resume right after view creation is skipped
        if (!activityCreated) {
            // Later resumes reload only while the fragment still has an activity, and only when
            // HomeActivity reports position 0. The cast assumes the host is HomeActivity.
            if (getActivity() != null && ((HomeActivity) getActivity()).getCurrentPosition() == 0) {

                presenter.resume();

            }
        } else
            activityCreated = false;
    }

    @Override
    public void openOnboardingCourse(Course course) {
        Intent onboardingActivity = new Intent(getActivity(), OnboardingActivity.class);
        onboardingActivity.putExtra("course", course);
        startActivity(onboardingActivity);
    }

    @Override
    public void showMarketPlaces(ArrayList<MarketPlaceResponse> marketPlaces) {
        // Reset even when marketPlaces is empty, in which case the recycler view keeps its
        // previous adapter.
        userCourses = new ArrayList<>();

        if (marketPlaces.size() != 0) {

            if (CacheHelper.getInstance(getContext()).isUserLoggedIn()) {
                for (MarketPlaceResponse marketPlaceResponse : marketPlaces) {
                    // Sections whose ui element is "enrolledCourse", in any letter case, supply
                    // the user's courses, but only for logged-in users.
                    if (marketPlaceResponse.getUiElement().equalsIgnoreCase("enrolledCourse"))
                        userCourses.addAll(marketPlaceResponse.getItems());
                }
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            // Passing this as the listener routes adapter taps to onItemClicked and
            // onEnrolledCourseClicked.
            recyclerView.setAdapter(new MarketPlaceAdapter(marketPlaces, getContext(), this));

        }

    }

    @Override
    public void continueCourse(Course course, String enrolmentId) {
        // Unlike onEnrolledCourseClicked, this also passes the enrolment id under "enrolment".
        Intent timelineActivity = new Intent(this.getActivity(), TimelineActivity.class);
        timelineActivity.putExtra("course", course);
        timelineActivity.putExtra("enrolment", enrolmentId);
        startActivity(timelineActivity);
    }

    @Override
    public void hideSwipeRefresh() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onItemClicked(Course course) {
        // The presenter decides what a tapped course leads to, instead of this fragment opening a
        // screen directly.
        presenter.checkCourseStatusWithCourseModel(course);
    }

    @Override
    public void onEnrolledCourseClicked(Course course) {
        Intent timelineActivity = new Intent(this.getActivity(), TimelineActivity.class);
        timelineActivity.putExtra("course", course);
        startActivity(timelineActivity);
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            Branch branch = Branch.getInstance();

            Branch.BranchReferralInitListener branchReferralInitListener = (referringParams, error) -> {
                try {
                    if (error == null) {
                        // optString gives an empty string when "organization" is absent, and that
                        // value is saved too.
                        CacheHelper.getInstance(getActivity()).saveOrganizationCode(referringParams.optString("organization"));

                        // courseId is preferred. If it is empty and journeyId is missing,
                        // getString throws and the empty catch drops it silently.
                        if (!TextUtils.isEmpty(referringParams.optString("courseId")))
                            presenter.checkCourseStatus(referringParams.getString("courseId"));
                        else if (!TextUtils.isEmpty(referringParams.getString("journeyId")))
                            startActivity(JourneyDetailActivity.createSimpleIntent(getContext(),
                                    referringParams.getString("journeyId")));


                    } else {
                        Log.i("BRANCH SDK", error.getMessage());
                    }
                } catch (Exception ignored) {

                }
            };

            // The session reads the data of the activity's current intent, which onNewIntent can
            // replace before the next onStart.
            branch.initSession(branchReferralInitListener, getActivity().getIntent().getData(), getActivity());
        } catch (Exception E) {
            Log.e("ERROR", E.getMessage());
        }

    }

    /**
     * Fragment has no such callback, so this runs only if the host forwards it. It swaps the
     * activity's intent so later getIntent reads see the new extras and data.
     */
    public void onNewIntent(Intent intent) {
        getActivity().setIntent(intent);
    }

    /**
     * Empty, so this DiscoverView call has no effect on this screen.
     */
    @Override
    public void showCourseDetail(Course course) {
    }
}
