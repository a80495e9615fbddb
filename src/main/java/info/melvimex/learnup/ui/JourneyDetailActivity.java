/*
 * Shows one journey. onCreate binds views, reads the journey id from the intent, sets up tabs and
 * click listeners, and asks JourneyDetailPresenter for the journey. The presenter answers through
 * the JourneyDetailView callbacks: onJourneyFetched stores the journey, fills the header, price,
 * description and banner, builds the dialogue grid, picks startCourse and collects the unique
 * creators for the second tab. Click handlers read that shared state and open sign-up, course
 * detail or timeline screens, or call the presenter again. A ProductPurchased event on EventBus
 * refetches the journey, and onDestroy ends the subscription.
 */
package info.melvimex.learnup.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.hdodenhof.circleimageview.CircleImageView;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.JourneyCreatorsAdapter;
import info.melvimex.learnup.adapters.JourneyDialoguesAdapter;
import info.melvimex.learnup.customviews.CourseDetailStickyHeaderBehaviour;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.Dialogue;
import info.melvimex.learnup.models.InAppProducts;
import info.melvimex.learnup.models.Journey;
import info.melvimex.learnup.models.Preview;
import info.melvimex.learnup.models.ProductPurchased;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.presenters.JourneyDetailPresenter;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.MixpanelHelper;
import info.melvimex.learnup.views.JourneyDetailView;

import java.util.ArrayList;
import java.util.Collections;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JourneyDetailActivity extends BaseActivity implements JourneyDetailView, JourneyDialoguesAdapter.JourneyDialogClickListener {

    @BindView(io.learnup.app.R.id.backButton)
    ImageView backButton;
    @BindView(R.id.shareIcon)
    ImageView shareIcon;
    @BindView(io.learnup.app.R.id.courseTitle)
    TextView courseTitle;
    @BindView(io.learnup.app.R.id.category)
    TextView category;
    @BindView(R.id.durationSeperator)
    View durationSeperator;
    @BindView(io.learnup.app.R.id.duration)
    TextView duration;
    @BindView(io.learnup.app.R.id.dailyDurationSeperator)
    View dailyDurationSeperator;
    @BindView(io.learnup.app.R.id.dailyDuration)
    TextView dailyDuration;
    @BindView(io.learnup.app.R.id.courseButton)
    Button courseButton;
    @BindView(R.id.creatorImage)
    CircleImageView creatorImage;
    @BindView(io.learnup.app.R.id.creatorName)
    TextView creatorName;
    @BindView(io.learnup.app.R.id.creatorTitle)
    TextView creatorTitle;
    @BindView(io.learnup.app.R.id.description)
    ExpandableTextView description;
    @BindView(R.id.findOutMoreContainer)
    LinearLayout findOutMoreContainer;
    @BindView(io.learnup.app.R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(io.learnup.app.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.includedJourney)
    CardView includedJourney;
    @BindView(R.id.includedJourneyHeader)
    TextView includedJourneyHeader;
    @BindView(R.id.includedJourneyText)
    TextView includedJourneyText;
    @BindView(io.learnup.app.R.id.includeJourneyLayout)
    LinearLayout includeJourneyLayout;
    @BindView(io.learnup.app.R.id.includedJourneyImage)
    ImageView includedJourneyImage;
    @BindView(io.learnup.app.R.id.includedJourneyName)
    TextView includedJourneyName;
    @BindView(io.learnup.app.R.id.leaveDialog)
    TextView leaveDialog;
    @BindView(io.learnup.app.R.id.leaveDialogCollapser)
    CardView leaveDialogCollapser;
    @BindView(io.learnup.app.R.id.courseButtonCollapser)
    CardView courseButtonCollapser;
    @BindView(io.learnup.app.R.id.price)
    TextView price;
    @BindView(io.learnup.app.R.id.priceCv)
    CardView priceCv;
    /**
     * Assigned through the presenter binder's bind method; onCreate calls it right away, so it
     * must be set by then.
     */
    @InjectPresenter
    JourneyDetailPresenter presenter;
    JourneyDialoguesAdapter journeyDialoguesAdapter;

    @BindView(R.id.mainScrollView)
    NestedScrollView mainScrollView;
    @BindView(R.id.courseInfo)
    LinearLayout courseInfo;
    @BindView(io.learnup.app.R.id.imageEnrolledCourse)
    ImageView imageEnrolledCourse;
    @BindView(io.learnup.app.R.id.stickyHeaderBackground)
    View stickyHeaderBackground;
    @BindView(io.learnup.app.R.id.stickyHeaderLayout)
    ConstraintLayout stickyHeaderLayout;
    @BindView(io.learnup.app.R.id.courseTitleHeader)
    TextView courseTitleHeader;
    @BindView(io.learnup.app.R.id.creatorLayout)
    ConstraintLayout creatorLayout;
    @BindView(io.learnup.app.R.id.progressLayout)
    LinearLayout progressLayout;
    @BindView(io.learnup.app.R.id.progressValue)
    TextView progressValue;
    @BindView(com.onesignal.R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Copied from the journey on each fetch. It stays false before the first fetch, so the course
     * button takes the not-purchased branch until then.
     */
    boolean hasPurchased;

    /**
     * Intent extra key shared by createSimpleIntent and onCreate.
     */
    private static final String ID = "id";
    private String journeyId;
    private Journey journey;
    private ArrayList<User> creators;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_journey_detail);
        ButterKnife.bind(this);
        // Null when the activity was started without the extra; the value is passed to the
        // presenter unchecked.
        journeyId = getIntent().getStringExtra(ID);
        setTabLayout();
        setListeners();
        presenter.start(this);
        presenter.getJourney(journeyId);

        int statusBarHeight = 0;
        // Looks up the platform's status bar height by resource name. The height stays 0 when the
        // identifier is not found, because getIdentifier returns 0 then.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // The cast requires stickyHeaderLayout to be a direct child of a CoordinatorLayout, or it
        // throws ClassCastException.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) stickyHeaderLayout.getLayoutParams();
        // The behaviour receives the banner image's id, the status bar height and the title header
        // view it updates.
        CourseDetailStickyHeaderBehaviour behaviour = new CourseDetailStickyHeaderBehaviour(io.learnup.app.R.id.imageEnrolledCourse, statusBarHeight, courseTitleHeader);
        layoutParams.setBehavior(behaviour);

        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void purchaseEvent(ProductPurchased eventObject){
        // Refetching runs onJourneyFetched again, so hasPurchased, the button text, the price,
        // startCourse and the adapters are rebuilt after a purchase.
        presenter.getJourney(journeyId);
    }

    public static Intent createSimpleIntent(Context context,
                                            String id) {
        // Callers should start this screen with this intent so the id lands under the key onCreate
        // reads.
        return new Intent(context, JourneyDetailActivity.class).putExtra(ID, id);
    }

    @Override
    public void setTabLayout() {
        // The first tab is dialogues at position 0 and the second is creators at position 1; the
        // tab listener relies on these positions.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.dialogues)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.string_creators)));

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Assumes the TabLayout's first child is the container holding one view per tab. Each
            // tab gets a right margin of 10 pixels.
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(0, 0, 10, 0);
            tab.setLayoutParams(p);
            tabLayout.requestLayout();
        }
    }

    @Override
    public void onJourneyFetched(Journey journey) {
        this.journey = journey;
        // Stored separately because the course button listener reads it later.
        hasPurchased = journey.isHasPurchased();
        courseTitle.setText(journey.getTitle());
        courseTitleHeader.setText(journey.getTitle());
        category.setText(journey.getCategory());

        if (journey.isHasPurchased())
            courseButton.setText(R.string.continuee);
        else
            courseButton.setText(R.string.course_detail_preview);

        // A duration of 0 leaves the TextView with whatever text it had before.
        if (journey.getDuration() != 0)
            duration.setText(getString(R.string.label_daily_duration, String.valueOf(journey.getDuration())));

        boolean priceFound = false;
        // Price order: a store price whose SKU equals the product id as text wins, otherwise the
        // journey's own price. If the journey price is empty, the store list is never consulted
        // and the price view is left unchanged.
        if (!TextUtils.isEmpty(journey.getPrice()) &&HomeActivity.iapProducts != null && HomeActivity.iapProducts.size() != 0) {
            for (InAppProducts products : HomeActivity.iapProducts) {
                // The loop does not break, so with several matching SKUs the last one's price is
                // shown.
                if (products.getSku().equalsIgnoreCase(String.valueOf(journey.getProductId()))) {
                    price.setText(products.getPrice());
                    priceFound = true;
                }
            }
            if (!priceFound) {
                price.setText(journey.getPrice());
            }
        } else if (!TextUtils.isEmpty(journey.getPrice())) {
            price.setText(journey.getPrice());
        }

        if (!TextUtils.isEmpty(journey.getDescription())) {
            description.setText(journey.getDescription());
            // Line count is only known after layout, so the check is posted to run after the text
            // is measured; a description of four or more lines reveals the "find out more" toggle.
            description.post(() -> {
                if (description.getLineCount() >= 4) {
                    findOutMoreContainer.setVisibility(View.VISIBLE);
                }
            });
        }

        if (!TextUtils.isEmpty(journey.getImage())) {
            RequestBuilder<Bitmap> requestBuilder =
                    Glide.with(this).asBitmap()
                            .load(journey.getImage())
                            .addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    // Returning false lets Glide handle the failure as usual; the
                                    // banner is left unchanged.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // Keeps roughly the top half, skipping one pixel at the top
                                    // and left. For an 800x600 bitmap, cropStartY is 300, and the
                                    // crop starts at (1,1) with size 799x300.
                                    int cropStartY = resource.getHeight() / 2;
                                    Bitmap cropedBitmap = Bitmap.createBitmap(resource, 1, 1, resource.getWidth() - 1, resource.getHeight() - cropStartY);
                                    try {
                                        // The listener may run off the main thread, so the view
                                        // update is posted to the UI thread. Any exception is sent
                                        // to Crashlytics instead of being thrown.
                                        runOnUiThread(() -> imageEnrolledCourse.setImageBitmap(cropedBitmap));
                                    } catch (Exception e) {
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                    }

                                    return false;
                                }
                            });
            // submit starts the load without a view target; the bitmap reaches the screen only
            // through the listener above.
            requestBuilder.submit();
        }

        if (journey.getDialogues() != null) {
            // The first dialogue's course (none for an empty list) is the default, taken before
            // sorting. After sorting, the last dialogue with isShouldContinue overrides it.
            startCourse = journey.getDialogues().isEmpty() ? null : journey.getDialogues().get(0).getCourse();
            Collections.sort(journey.getDialogues());
            for (Dialogue dialogue : journey.getDialogues()) {
                if (dialogue.isShouldContinue()) {
                    startCourse = dialogue.getCourse();
                }
            }
            // The adapter gets the sorted list, which the dialogues tab reuses.
            journeyDialoguesAdapter = new JourneyDialoguesAdapter(this, journey.getDialogues());
            journeyDialoguesAdapter.setDialogClickListener(this);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(journeyDialoguesAdapter);
        }

        // Rebuilt on every fetch. It stays empty when the journey has no dialogues, and it is null
        // before the first fetch, which keeps the creators tab inert.
        creators = new ArrayList<>();
        //create uniq list of creators
        if (journey.getDialogues() != null) {
            for (Dialogue dialogue : journey.getDialogues()) {
                boolean added = false;
                for (int i = 0; i < creators.size(); i++) {
                    // Creators are deduplicated by user id, ignoring case, in the sorted dialogue
                    // order. For example, dialogues by users A, B, a give creators [A, B]. Each
                    // lookup scans the whole list.
                    if (dialogue.getCourse().getUser().getId().equalsIgnoreCase(creators.get(i).getId())) {
                        added = true;
                    }
                }
                if (!added) {
                    creators.add(dialogue.getCourse().getUser());
                }
            }
        }
    }

    @Override
    public void onPreviewFetched(Preview preview) {
        // The second argument is true here and false in the button and dialogue click paths.
        presenter.checkCourseStatus(preview.getCourseId(), true);
    }

    @Override
    public void setListeners() {
        backButton.setOnClickListener(v -> finish());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    // Before the journey is fetched, selecting the dialogues tab does nothing.
                    // Afterwards it reuses the adapter built in onJourneyFetched, or builds one if
                    // none exists, in a two-column grid.
                    if (tab.getPosition() == 0) {
//                        dialogues
                        if (journey != null && journey.getDialogues() != null) {
                            if (journeyDialoguesAdapter == null) {
                                journeyDialoguesAdapter = new JourneyDialoguesAdapter(JourneyDetailActivity.this, journey.getDialogues());
                                journeyDialoguesAdapter.setDialogClickListener(JourneyDetailActivity.this);
                            }
                            recyclerView.setLayoutManager(new GridLayoutManager(JourneyDetailActivity.this, 2));
                            recyclerView.setAdapter(journeyDialoguesAdapter);
                        }
                    } else if (tab.getPosition() == 1 && creators != null) {
//                        creators
                        recyclerView.setLayoutManager(new LinearLayoutManager(JourneyDetailActivity.this, RecyclerView.VERTICAL, false));
                        // A new creators adapter is built on every selection, so it always
                        // reflects the latest fetch.
                        recyclerView.setAdapter(new JourneyCreatorsAdapter(JourneyDetailActivity.this, creators));
                    }

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Taps before the journey is fetched do nothing. A fixed link is shared when appLink is empty.
        leaveDialogCollapser.setOnClickListener(v -> {
            if (journey == null) return;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, journey.getTitle());
            sendIntent.putExtra(Intent.EXTRA_TEXT, !TextUtils.isEmpty(journey.getAppLink()) ? journey.getAppLink() : "http://app-link.example/");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        });
        courseButton.setOnClickListener(v -> {

            // Logged-out users go to sign-up whatever the purchase state.
            if (!CacheHelper.getInstance(JourneyDetailActivity.this).isUserLoggedIn()) {
                startActivity(new Intent(JourneyDetailActivity.this, SignupActivity.class));
            } else {
                if (hasPurchased) {
                    // Purchased journeys open startCourse, chosen in onJourneyFetched; nothing
                    // happens when it is null, as with an empty dialogue list.
                    if (startCourse != null) {
                        presenter.checkCourseStatus(startCourse.getId(), false);
                    }
                }
                else {
                    // Not known to be bought: taps before the journey is fetched do nothing.
                    if (journey == null) return;
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("journeyName", journey.getTitle());
                    } catch (JSONException e) {
                        // On failure the event is still tracked with whatever the object holds.
                        e.printStackTrace();
                    }
                    MixpanelHelper.getInstance(this).track("Begin Journey Touched", jsonObject);
                    // The preview result comes back through onPreviewFetched.
                    presenter.preview(journeyId);
                }
            }

        });
        findOutMoreContainer.setOnClickListener(v -> {
            // Toggles the expandable description between its expanded and collapsed states.
            if (description.isExpanded())
                description.collapse();
            else
                description.expand();
        });
    }

    @Override
    public void onJourneyDialogClicked(Course course, boolean locked) {
        // Stays false when no dialogue matches the course, so such a course opens as locked
        // detail.
        boolean shouldOpen = false;
        // the first dialogue of this course decides
        for (Dialogue dialogue : journey.getDialogues()) {
            if (dialogue.getCourse().getId().equalsIgnoreCase(course.getId())) {
                shouldOpen = dialogue.isShouldContinue();
                break;
            }
        }
        // In this branch shouldOpen is false, so the "lock" extra is always true here.
        if (!shouldOpen) startActivity(new Intent(JourneyDetailActivity.this, CourseDetailActivity.class).putExtra("course", course).putExtra("lock", !shouldOpen));
        else {
            // Only courses whose first matching dialogue is marked to continue go through the
            // presenter's status check.
            presenter.checkCourseStatus(course.getId(), false);
        }
    }

    @Override
    public void openCourseDetail(Course course) {
        startActivity(new Intent(JourneyDetailActivity.this, CourseDetailActivity.class).putExtra("course", course));
    }

    /**
     * Course opened by the course button for purchased journeys; it is set in onJourneyFetched.
     */
    private Course startCourse;
    @Override
    public void continueCourse(Course course, String enrollment, boolean isGoTour) {
        Intent intent = new Intent(JourneyDetailActivity.this, TimelineActivity.class);
        intent.putExtra("course", course);
        intent.putExtra("enrolment", enrollment);
        // The journey id and product id are added only for the tour case; the product id is turned
        // into text by string concatenation.
        if (isGoTour) {
            intent.putExtra("journeyId", journeyId);
            intent.putExtra("productId", journey.getProductId()+"");
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so purchase events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
