/*
 * Runs a course's chat-style dialogue screen. It loads the course from the intent or, when opened
 * from a notification, asks the presenter to fetch it, then fills a RecyclerView with entries that
 * a timer adds one at a time, paced by word count and the user's reading speed. Scrolling away,
 * search, the long-press dialog or the menu pauses the feed; the entries not yet shown are parked
 * in pausedItems and replayed once the user is back at the bottom. Option taps go through
 * onOptionSelected, which replies through the presenter, opens other screens, starts text, image
 * or video assignments, or launches in-app billing. Results come back through onActivityResult,
 * the upload callbacks, the EventBus subscribers and the billing listener.
 */
package info.melvimex.learnup.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.vending.billing.IInAppBillingService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;
import com.stfalcon.frescoimageviewer.ImageViewer;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.adapters.TimelineAdapter;
import info.melvimex.learnup.customviews.CustomLayoutManager;
import info.melvimex.learnup.customviews.SearchBox;
import info.melvimex.learnup.fragments.ChatHamburgerMenuFragment;
import info.melvimex.learnup.fragments.ReadingSpeedDialog;
import info.melvimex.learnup.fragments.ShareDialogFragment;
import info.melvimex.learnup.fragments.TimelineEntryActionDialog;
import info.melvimex.learnup.interfaces.OptionListener;
import info.melvimex.learnup.interfaces.UploadListener;
import info.melvimex.learnup.models.ChatEntry;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CourseSettings;
import info.melvimex.learnup.models.Enrolment;
import info.melvimex.learnup.models.HamburgerMenuItem;
import info.melvimex.learnup.models.ProductPurchased;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.TimeLineModel;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.models.timeline.HighlightEvent;
import info.melvimex.learnup.models.timeline.Option;
import info.melvimex.learnup.models.timeline.Reply;
import info.melvimex.learnup.presenters.TimelinePresenter;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.MixpanelHelper;
import info.melvimex.learnup.views.TimelineView;

import io.learnup.app.R;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import moxy.presenter.InjectPresenter;

import net.alhazmy13.mediapicker.Image.ImagePicker;
import net.alhazmy13.mediapicker.Video.VideoPicker;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view, the adapter's option listener, the upload listener and the
 * billing purchases listener, so all of these callbacks arrive on this instance and share its
 * fields.
 */
public class TimelineActivity extends BaseActivity implements TimelineView, OptionListener, UploadListener, PurchasesUpdatedListener {

    /**
     * Assigned by TimelineActivity$$PresentersBinder.bind; onCreate calls presenter.start(this)
     * right after super.onCreate, so it must be set by then.
     */
    @InjectPresenter
    TimelinePresenter presenter;

    public ArrayList<ChatEntry> entries = new ArrayList<>();

    private Course mCourse;

    /**
     * Built once in setHamburgerMenu and shown again each time it is chosen from the menu.
     */
    private ReadingSpeedDialog readingSpeedDialog;
    /**
     * Built once in setHamburgerMenu; onCreate and onCourseFetched hand it the course, and
     * onInfoClicked shows it.
     */
    private ChatHamburgerMenuFragment hamburgerMenu;

    @BindView(R.id.chat_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.typing)
    TextView mTypingView;
    @BindView(R.id.toolbar_title)
    TextView mTitleView;
    // Written by TimelineActivity_ViewBinding; the code uses the m* fields above.
    RecyclerView recyclerView;
    TextView typingView;
    TextView toolbarTitle;
    ImageView scrollToBottomButton;

    private ImagePicker.Builder imagePicker;
    private VideoPicker.Builder videoPicker;

    private TimelineAdapter mAdapter;
    private SweetAlertDialog pDialog;

    public TimeLineItem assignmentTimeLineItem;
    /**
     * The option that an assignment reply is sent for, found by matching input text in
     * onOptionSelected; it keeps its old value when nothing matches.
     */
    public int assignmentOptionIndex = 0;
    /**
     * Adapter position of the entry an assignment answers; stays -1 until an assignment option is
     * tapped.
     */
    public int assignmentItemIndex = -1;
    /**
     * True while a dialog, the menu or search holds the feed; on its next tick the addingItems
     * timer parks its remaining entries instead of adding them.
     */
    private boolean isPaused;
    /**
     * True for one second after each automatic scroll, so the scroll listener does not show the
     * scroll-to-bottom button for movement the feed itself caused.
     */
    private boolean willScroll;

    /**
     * Entries a timer run had not shown when it stopped; each addingItems call replaces this list
     * with a new one.
     */
    private ArrayList<TimeLineItem> pausedItems = new ArrayList<>();
    /**
     * Collects every list passed to checkMemoryCard.
     */
    private ArrayList<TimeLineItem> waitingItems = new ArrayList<>();
    /**
     * Set by showTypingView and cleared by hideTypingView; the scroll listener and scrollToBottom
     * change the typing label and replay parked entries only while it is true.
     */
    private boolean isTyping;

    /**
     * Blocks further option taps after one is handled, until onUpdateReplySuccess, hideTypingView
     * or a branch that sends no reply clears it.
     */
    private boolean lockClickToOption = false;

    /**
     * Request code for WebViewActivity; its result makes onActivityResult send the reply for the
     * explorable option.
     */
    private static final int FROM_WEB_VIEW = 5500;
    /**
     * Request code for SRActivity; its result can complete the review prompt.
     */
    private static final int FROM_SR = 6600;
    /**
     * Kept current by the keyboard visibility listener set in onCreate; read when the search box
     * closes.
     */
    private boolean isKeyboardOn;
    /**
     * Every pacing delay is divided by this: 1 keeps plain word-count timing, 2 halves it.
     * onCreate replaces it with the cached user's reading speed when one is set.
     */
    private double dialogueSpeedMultiplier = 1;

    @BindView(info.melvimex.learnup.R.id.input_container)
    RelativeLayout inputContainer;
    @BindView(info.melvimex.learnup.R.id.send_edit_text)
    EditText sendEt;
    @BindView(info.melvimex.learnup.R.id.send_tv)
    TextView sendTv;

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(info.melvimex.learnup.R.id.scroll_to_bottom_button)
    ImageView scrollToBottomBtn;
    @BindView(info.melvimex.learnup.R.id.toolbar)
    Toolbar toolbar;


    /**
     * Non-empty only when the intent names a journey; it then lets productId come from the intent,
     * and handlePurchase reports a journey sale instead of a dialogue sale.
     */
    private String journeyId;
    /**
     * False until the normal intent path sets it; while false, onCourseFetched gives the fetched
     * course a new enrolment.
     */
    private boolean dataFromCache = false;
    /**
     * Sku for the payment option; an intent value is kept, otherwise onCourseFetched fills it from
     * the course's non-zero product id.
     */
    private String productId;

    CustomLayoutManager linearLayoutManager;
    private String enrolmentId;
    /**
     * Starts from the intent or the course's enrolment and changes to each entry whose option is
     * tapped; onCourseFetched copies it into a new enrolment and the unroll analytics sends it.
     */
    private String lastEntryId;

    /**
     * Built and connected in initBiling; onOptionSelected launches purchases with it and
     * onPurchasesUpdated consumes owned items through it.
     */
    private BillingClient mBillingClient;

    /**
     * Opens the highlights screen for the author bar's highlight button, attached in onCreate.
     */
    View.OnClickListener highlightButtonClickListener = view -> {
        startHighlightActivity();
    };

    @BindView(info.melvimex.learnup.R.id.searchBox)
    SearchBox searchBox;

    @BindView(R.id.imgAuthor)
    ImageView imgAuthor;
    @BindView(info.melvimex.learnup.R.id.txtAuthorName)
    TextView txtAuthorName;
    @BindView(info.melvimex.learnup.R.id.btnHighlight)
    View btnHighlight;
    @BindView(R.id.viewAuthor)
    View viewAuthor;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the session event that onCreate and onResume start timing.
        JSONObject metaData = new JSONObject();
        try {
            // null while a notification's course has not arrived
            metaData.put("courseId", mCourse != null ? mCourse.getId() : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // mService is non-null only after the connection callback has set it, and only then is the
        // billing service unbound.
        if (mService != null) {
            unbindService(mServiceConn);
        }
        MixpanelHelper.getInstance(TimelineActivity.this).track("Dialogue Session",metaData);
        // Matches the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the same session event as onDestroy on every pause, with the course id or null.
        JSONObject metaData = new JSONObject();
        try {
            metaData.put("courseId", mCourse != null ? mCourse.getId() : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MixpanelHelper.getInstance(TimelineActivity.this).track("Dialogue Session",metaData);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which comes further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Binds the in-app billing service explicitly by package; the connection callback stores
        // it in mService, which onPurchasesUpdated and handlePurchase then use.
        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);


        setContentView(info.melvimex.learnup.R.layout.activity_chat);
        // ButterKnife binds the annotated views and click handlers; the findViewById calls that
        // follow assign several of the same fields again from the same ids.
        ButterKnife.bind(this);
        mRecyclerView = findViewById(R.id.chat_recycler_view);
        mTitleView = findViewById(R.id.toolbar_title);
        mTypingView = findViewById(R.id.typing);
        sendEt = findViewById(info.melvimex.learnup.R.id.send_edit_text);
        inputContainer = findViewById(info.melvimex.learnup.R.id.input_container);
        scrollToBottomBtn = findViewById(info.melvimex.learnup.R.id.scroll_to_bottom_button);
        toolbar = findViewById(info.melvimex.learnup.R.id.toolbar);
        mRecyclerView.setNestedScrollingEnabled(false);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // A 120 ms change animation is used when a reply or highlight redraws an entry in place.
        animator.setChangeDuration(120);
        mRecyclerView.setItemAnimator(animator);

        KeyboardVisibilityEvent.setEventListener(this, isOpen -> isKeyboardOn = isOpen);
        // Search mode runs through these callbacks: opening shows every entry for an empty query,
        // each query filters the adapter, and closing goes back to the live feed.
        searchBox.setDelegate(new SearchBox.Delegate() {
            @Override
            public void searchText(String query) {
                // The text the hidden box gets back after a rotation starts no search.
                if (searchBox.getVisibility() != View.GONE) mAdapter.searchFromItems(query);
            }

            @Override
            public void viewClosed(SearchBox v) {
                // Leaving search shows the full list again, jumps to the newest entry and unpauses
                // the feed; if the keyboard was up, toggling it closes it.
                mAdapter.setSearchEnabled(false).notifyDataSetChanged();
                scrollToBottom(false);
                setPaused(false);
                if (isKeyboardOn) {
                    InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }

            @Override
            public void viewOpened(SearchBox v) {
                mAdapter.searchFromItems("");
                // Asks for the soft keyboard so the user can type a query at once.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        });
        // Must run before the intent branch below, which calls hamburgerMenu.setCourse directly
        // and through onCourseFetched.
        setHamburgerMenu();



        setImageAndVideoPicker();

        // Starts the presenter before any of the course calls below use it.
        presenter.start(this);
        MixpanelHelper.getInstance(TimelineActivity.this).timeEvent("Dialogue Session");

        btnHighlight.setOnClickListener(highlightButtonClickListener);

        // Notification path: only ids arrive, and the course comes later through
        // presenter.getCourseDetail and onCourseFetched, with dataFromCache still false.
        if (getIntent().getBooleanExtra("fromNotification", false)) {

            String courseId = getIntent().getStringExtra("courseId");
            enrolmentId = getIntent().getStringExtra("enrolmentId");
            lastEntryId = getIntent().getStringExtra("lastEntryId");
            presenter.getCourseDetail(courseId);

        } else {
            // Normal path: the course arrives serialized in the intent with its own enrolment, so
            // dataFromCache is set first to stop onCourseFetched from replacing that enrolment.
            mCourse = (Course) getIntent().getSerializableExtra("course");
            journeyId = getIntent().getStringExtra("journeyId");
            enrolmentId = getIntent().getStringExtra("enrolment");
            // A course without an enrolment starts with an empty last entry id.
            lastEntryId = (mCourse.getEnrolment() != null) ? mCourse.getEnrolment().getLastEntryId() : "";
            if (!TextUtils.isEmpty(journeyId)) {
                productId = getIntent().getStringExtra("productId");
            }
            // Must be set before the onCourseFetched call on the next line.
            dataFromCache = true;
            onCourseFetched(mCourse);
            JSONObject metaData = new JSONObject();
            try {
                metaData.put("course", mCourse.getName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            presenter.setCourse(mCourse);
            mTitleView.setText(mCourse.getName());
            hamburgerMenu.setCourse(mCourse);
            imgAuthor.setVisibility(View.VISIBLE);
            viewAuthor.setVisibility(View.VISIBLE);
            txtAuthorName.setText(mCourse.getUser().getName());
        }

        // Created after the branch because it takes enrolmentId, which both paths read from the
        // intent.
        mAdapter = new TimelineAdapter(new ArrayList<>(), this , this , enrolmentId);
        linearLayoutManager = new CustomLayoutManager(this);
        // Stacking from the end keeps the newest entries at the bottom, as in a chat.
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        setTypingViewText(false);
        listenRecyclerViewScroll();
        User user = CacheHelper.getInstance(this).getUser();
        // Any of the user, its preferences or the speed missing leaves the multiplier at 1.
        if (user != null && user.getPreferences() != null && user.getPreferences().getReadingSpeed() != null)
            dialogueSpeedMultiplier = user.getPreferences().getReadingSpeed();

        initBiling();
    }

    private void startHighlightActivity() {
        // Taps before a notification's course arrives do nothing.
        if (mCourse == null) return;
        Intent intent = new Intent(TimelineActivity.this, HighlightActivity.class);
        intent.putExtra("courseId", mCourse.getId());
        startActivity(intent);
    }

    /**
     * true shows the "waiting for you" label, used while the user is away from the bottom; false
     * shows the typing label.
     */
    private void setTypingViewText(boolean isPausedCheck) {
        if (isPausedCheck) {
            mTypingView.setText(getString(info.melvimex.learnup.R.string.is_waiting_for_you_string));
        } else {
            mTypingView.setText(getString(info.melvimex.learnup.R.string.is_typing_string));
        }
    }

    private void listenRecyclerViewScroll() {
        // On each scroll it compares the last visible position with the adapter's last index to
        // tell whether the user left the bottom; in search mode neither branch runs.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                Log.d("isTypping", String.valueOf(isTyping));

                // Example: 20 items with item 17 as the last visible one means the user is away
                // from the bottom; the button appears unless an automatic scroll is running, and
                // the label turns to waiting.
                if (lastVisiblePosition != mAdapter.getItemCount() - 1 && !mAdapter.isSearchEnabled()) {
                    if (!willScroll)
                        scrollToBottomBtn.setVisibility(View.VISIBLE);
                    if (isTyping) {
                        setTypingViewText(true);
                    }
                } else if (!mAdapter.isSearchEnabled()) {
                    scrollToBottomBtn.setVisibility(View.GONE);
                    if (isTyping) {
                        setTypingViewText(false);
                        if (pausedItems.size() > 0) {
                            addPausedItems(pausedItems);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void showTypingView() {
        isTyping = true;
        // Alpha rather than visibility hides the label, so its space stays in the layout.
        mTypingView.setAlpha(1);
    }

    @Override
    public void hideTypingView() {
        isTyping = false;
        // Reached when a timer run has added its last entry, which also frees option taps.
        lockClickToOption = false;
        mTypingView.setAlpha(0);
    }

    @Override
    public void showEntries(TimeLineModel entries) {
        // Adds every item at once, without the timer's pacing.
        for (int i = 0; i < entries.items.size(); i++) {
            mAdapter.add(entries.items.get(i));
        }
    }

    @Override
    public void showReadEntries(ArrayList<TimeLineItem> entryList) {
        // Already-read history is added in one batch, and the list jumps to position
        // entryList.size() - 1.
        mAdapter.addAll(entryList);
        mAdapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(entryList.size() - 1);
    }

    /**
     * Word count used for pacing. Null or empty text returns 5 straight away; other text loses its
     * tags, each run of letters, digits, underscores or apostrophes counts as one word, each
     * character in the listed ideograph ranges counts as one, and a total below 7 becomes 7.
     * Example: "<b>Hi there</b>" becomes "Hi there", 2 matches, returned as 7.
     */
    public static int getWordCount(String passedWords) {
        if (TextUtils.isEmpty(passedWords))
            return 5;
        // The non-greedy match removes each tag on its own, so "<b>a</b>" keeps the a between
        // them.
        String noTagStr = passedWords.replaceAll("\\<.*?\\>", "");
        int wordCount = 0;

        Pattern pattern = Pattern.compile("[\\w']+|[\\u3400-\\u4DB5\\u4E00-\\u9FCC]");
        Matcher matcher = pattern.matcher(noTagStr);

        while (matcher.find())
            ++wordCount;
        if (wordCount < 7)
            wordCount = 7;
        return wordCount;
    }

    @Override
    public void showEntriesOneByOne(ArrayList<TimeLineItem> entryList) {


        // -1 makes addingItems use its default first delay of 1000 ms.
        addingItems(entryList, -1);

    }

    /**
     * Callers check that the list is not empty. The first parked entry's words set the wait before
     * it appears: 10 words give 10 * 40000 / 200 = 2000 ms, or 1000 ms at multiplier 2; the
     * integer division runs before the multiplier.
     */
    public void addPausedItems(ArrayList<TimeLineItem> entryList) {
        int wordCount = getWordCount(entryList.get(0).getMessage());
        double readingDelay = (wordCount * 40000 / 200);
        readingDelay = readingDelay / dialogueSpeedMultiplier;
        addingItems(entryList, (long) readingDelay);
    }

    @Override
    public void onUpdateReplySuccess(Reply reply, TimeLineItem timeLineItem, int position) {
        // position indexes the adapter's full item list; the entry gets the reply and is marked to
        // animate when it is redrawn.
        lockClickToOption = false;
        mAdapter.mItems.get(position).setReply(reply);
        mAdapter.mItems.get(position).setWillAnimate(true);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void checkMemoryCard(String objectiveId, ArrayList<TimeLineItem> nextEntries) {
        waitingItems.addAll(nextEntries);
        // A review prompt built here with id, parent id and single option id all "1";
        // onCardsCompletedForObjective later replies with that option's id.
        TimeLineItem srItem = new TimeLineItem();
        ArrayList<Option> options = new ArrayList<>();
        Option summaryOption = new Option();
        summaryOption.setId("1");
        summaryOption.setKind("prompt.sr");
        summaryOption.setInput(getString(info.melvimex.learnup.R.string.label_sr_option));
        srItem.setMessage(getString(info.melvimex.learnup.R.string.label_sr_option));
        options.add(summaryOption);
        srItem.setOptions(options);
        srItem.setId("1");
        srItem.setObjectiveId(objectiveId);
        srItem.setParentEntryId("1");
        srItem.setKind("prompt.sr");


        // The callback picks the path: with no cards the presenter marks the cards done and
        // continues with nextEntries itself; otherwise progress is updated and the review prompt
        // is appended as the last entry of the timed feed.
        presenter.checkMemoryCards(mCourse.getId(), objectiveId, srBatch -> {
            if (srBatch.cards.isEmpty()) {
                presenter.addToCompletedMemoryCards();
                presenter.showNextEntries(nextEntries);
            } else {
                presenter.updateCourseProgress(mCourse.getId());
                nextEntries.add(srItem);
                showEntriesOneByOne(nextEntries);
            }
        });
    }

    //when course fetched
    @Override
    public void onCourseFetched(Course course) {
        mCourse = course;
        // Only while dataFromCache is false: the fetched course gets an enrolment that holds just
        // the last entry id from the intent, and the presenter gets the course.
        if (!dataFromCache) {
            Enrolment enrolment = new Enrolment();
            enrolment.setLastEntryId(lastEntryId);
            course.setEnrolment(enrolment);
            presenter.setCourse(course);
        }
        // An intent product id wins; otherwise a non-zero course product id is used. Example: no
        // intent id and product 0 leave productId empty, so a payment option does nothing.
        if (course.getProductId() != 0 && TextUtils.isEmpty(productId)) {
            productId = String.valueOf(course.getProductId());
        }

        mTitleView.setText(course.getName());
        hamburgerMenu.setCourse(course);
        imgAuthor.setVisibility(View.VISIBLE);
        viewAuthor.setVisibility(View.VISIBLE);
        txtAuthorName.setText(course.getUser().getName());
        try {
            // Without a picture URL the author is fetched and onAuthorFetched loads the image; any
            // image-loading exception goes to Crashlytics instead of crashing.
            if (!TextUtils.isEmpty(course.getUser().getPicture()))
                Picasso.with(this).load(course.getUser().getPicture()).fit().centerCrop().into(imgAuthor);
            else presenter.getAuthor(course.getUser().getId());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    @Override
    public void onOptionSelected(TimeLineItem item, Option option, int index) {
        // A second tap while the first is still being handled is dropped.
        if (lockClickToOption) {
            return;
        }
        lockClickToOption = true;
        setTypingViewText(false);
        // index is the adapter position, so the entry's id and options come from the adapter's
        // copy; the tapped item only supplies lastEntryId.
        TimeLineItem mItem = mAdapter.mItems.get(index);
        lastEntryId = item.getId();
        JSONObject metaData = new JSONObject();
        try {
            metaData.put("courseId", mCourse.getId());
            metaData.put("courseName", mCourse.getName());
            metaData.put("entryId", mItem.getId());
            metaData.put("stepId", mCourse.getId());
            metaData.put("optionId", option.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Finds the option with the same input text among the entry's options; the last match
        // wins, and an exception for one option, such as a missing input, skips only that option.
        for (int i = 0; i < mItem.getOptions().size(); i++) {
            try {
                if (option.getInput().equals(mItem.getOptions().get(i).getInput())) {
                    assignmentOptionIndex = i;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Not part of the else-if chain below, so for a URL option the checks further down still
        // run after this reply.
        if (option.getKind().equals(Option.PROMPT_URL)) {
            if (!TextUtils.isEmpty(option.getUrl()))
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(option.getUrl())));
            presenter.replyToEntry(mCourse.getId(), mItem.getId(), option.getId(), null, mItem, index);
        }
        if (option.getKind().equals(Option.PAYMENT_REQUEST)) {
            // Launches billing only when a product id is known, with the logged-in user's id or an
            // empty string as account id; the result arrives in onPurchasesUpdated. The tap lock
            // stays set.
            if (!TextUtils.isEmpty(productId)) {
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSku(productId).setAccountId(CacheHelper.getInstance(this).isUserLoggedIn() ? CacheHelper.getInstance(this).getUser().getId() : "").setType(BillingClient.SkuType.INAPP).build();
                mBillingClient.launchBillingFlow(this, billingFlowParams);
            }
            return;
        }
        else if (option.getKind().equals(Option.NAVIGATION_DISMISS)) {
            finish();
            return;
        }  else if (option.getKind().equals(Option.DISPLAY_SIGNUP)) {
            finish();
            CacheHelper.getInstance(this).setUserOnboarded();
            startActivity(new Intent(TimelineActivity.this, SignupActivity.class));
            return;
        }  else if (option.getKind().equals(Option.EXPLORABLE_FULLSCREEN)) {

            // WebViewActivity gets the entry, option and position so it can return them to
            // onActivityResult, which sends the reply.
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("enrolment", mCourse.getEnrolment().getId());
            intent.putExtra("explorable", option.getExplorable());
            intent.putExtra("entry", mItem);
            intent.putExtra("option", option);
            intent.putExtra("position", index);
            startActivityForResult(intent, FROM_WEB_VIEW);
            return;
        }
        else if (option.getKind().equals("assignment.text")) {

            // Shows the input bar, with a text keyboard for freeText and a number keyboard for any
            // other input type; onSendClicked sends the reply.
            if (option.getInputType().equals("freeText")) {
                sendEt.setInputType(InputType.TYPE_CLASS_TEXT);
            } else {
                sendEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            inputContainer.setVisibility(View.VISIBLE);
            assignmentTimeLineItem = mItem;
            assignmentItemIndex = index;
            lockClickToOption = false;
            return;
        }
        else if (option.getKind().equals("assignment.image")) {

            // The picker's result reaches onActivityResult, then the upload, and onCompleted sends
            // the uploaded path as the reply.
            imagePicker.build();
            assignmentTimeLineItem = mItem;
            assignmentItemIndex = index;
            lockClickToOption = false;
            return;
        }
        else if (option.getKind().equals("assignment.video")) {

            // Same flow as the image branch, with the video picker and an MP4 upload.
            assignmentTimeLineItem = mItem;
            assignmentItemIndex = index;
            videoPicker.build();
            lockClickToOption = false;
            return;
        } else if (mItem.getKind().equals("prompt.more")) {

            //reply to more prompt
            if (option.getKind().equals(Option.PROMPT_CONTINUE)) {
                presenter.replyToEntryWithSkip(mCourse.getId(), mItem.getId(), option.getId(), null, mItem, index);
            } else if (option.getKind().equals(Option.PROMPT_MORE)) {
                presenter.replyToEntry(mCourse.getId(), mItem.getId(), option.getId(), null, mItem, index);
            }
            return;
        } else if (mItem.getKind().equals("prompt.continue")) {

            //reply to default prompt
            presenter.replyToEntry(mCourse.getId(), mItem.getId(), option.getId(), null, mItem, index);
            return;

        } else if (option.getKind().equals("prompt.continue")) {

            //reply to options
            presenter.replyToEntry(mCourse.getId(), mItem.getId(), option.getId(), null, mItem, index);
            return;
        }  else if (option.getKind().equals("prompt.sr")) {

            // No reply is sent here, so the lock is released; the reply comes from
            // onCardsCompletedForObjective when SRActivity reports the objective as completed.
            Intent intent = new Intent(TimelineActivity.this, SRActivity.class);
            intent.putExtra("courseId", mCourse.getId());
            intent.putExtra("objectiveId", mItem.getObjectiveId());
            startActivityForResult(intent, FROM_SR);
            overridePendingTransition(info.melvimex.learnup.R.anim.slide_in, info.melvimex.learnup.R.anim.stay);

            lockClickToOption = false;

            return;
        }

    }

    /**
     * Keeps mService in step with the billing service binding made in onCreate.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
        }
    };

    private IInAppBillingService mService;

    @OnClick(info.melvimex.learnup.R.id.send_tv)
    public void onSendClicked() {
        // Sends the typed text as the reply to the entry and option saved when an assignment.text
        // option was tapped, then hides the bar and keyboard; empty text shows an error and sends
        // nothing.
        String text = sendEt.getText().toString();
        if (TextUtils.isEmpty(text)) {
            sendEt.setError(getString(info.melvimex.learnup.R.string.error_empty));
            return;
        }
        presenter.replyToEntry(mCourse.getId(), assignmentTimeLineItem.getId(), assignmentTimeLineItem.getOptions().get(assignmentOptionIndex).getId(), text, assignmentTimeLineItem, assignmentItemIndex);
        sendEt.setText("");
        inputContainer.setVisibility(View.GONE);
        hideSoftKeyboard();

    }

    @Override
    public void onImageClicked(String[] images) {
        // Opens the image viewer at the first image of the entry.
        new ImageViewer.Builder<>(this, images)
                .setStartPosition(0)
                .setBackgroundColorRes(info.melvimex.learnup.R.color.black)
                .show();
    }

    @Override
    public void onYoutubeVideoClicked(String[] videoUrl) {
        // Takes the first run of nine or more letters, digits, underscores or hyphens that follows
        // a non-word character and ends at one or at the end of the text; in
        // ".../watch?v=abcdefghijk" that is abcdefghijk, since the shorter runs before it are
        // skipped.
        Pattern compiledPattern = Pattern.compile("\\W([\\w-]{9,})(\\W|$)");
        Matcher matcher = compiledPattern.matcher(videoUrl[0]);
        if (matcher.find()) {
            Intent intent = new Intent(this, YoutubePlayerActivity.class);
            intent.putExtra("videoId", matcher.group(1));
            startActivity(intent);
        } else {
            Log.e("Youtube video", "Not found");
        }
    }

    @Override
    public void unHighlightClicked(TimeLineItem timeLineItem, int position) {
        // true asks the presenter to remove the highlight; the progress view stays up until
        // highlightingCompleted.
        presenter.highlight(timeLineItem, position, true);
        presenter.getViewState().showProgress();
    }

    @Override
    public void highlightingCompleted(int position, boolean isHighlighted) {
        // In search mode positions index the filtered list, so the flag is set on that list's
        // entry; the stored value is the negation of the flag passed in.
        if (!mAdapter.isSearchEnabled()) {
            mAdapter.mItems.get(position).setHighlighted(!isHighlighted);
        } else {
            mAdapter.mFilteredItems.get(position).setHighlighted(!isHighlighted);
        }
        mAdapter.notifyItemChanged(position, isHighlighted);
        presenter.hideProgress();
    }

    @Override
    public void longPressedItem(TimeLineItem mItem, int position, int top, int msgTop) {
        // The feed stays paused while the action dialog is open.
        setPaused(true);

        TimelineEntryActionDialog timelineEntryActionDialog = new TimelineEntryActionDialog(mItem);
        timelineEntryActionDialog.setTop(top);
        timelineEntryActionDialog.setCancelable(true);
        timelineEntryActionDialog.setStyle(DialogFragment.STYLE_NORMAL, info.melvimex.learnup.R.style.CustomDialog);
        timelineEntryActionDialog.setDelegate(new TimelineEntryActionDialog.Delegate() {
            @Override
            public void actionSelected(TimelineEntryActionDialog.Action action, TimeLineItem timeLineItem) {
                switch (action) {
                    case COPY:
                        // Text kinds copy the message; the kinds in visualContents copy the media
                        // string; other kinds copy nothing.
                        if (mItem.getKind().contains(".text")) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied text", mItem.getMessage());
                            clipboard.setPrimaryClip(clip);
                        } else if (TimeLineItem.visualContents.contains(mItem.getKind())) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Copied text", mItem.getMedia());
                            clipboard.setPrimaryClip(clip);
                        }
                        break;
                    case HIGHLIGHT:
                        presenter.getViewState().showProgress();
                        presenter.highlight(mItem, position, false);
                        break;
                    case UNHIGHLIGHT:
                        presenter.getViewState().showProgress();
                        presenter.highlight(mItem, position, true);
                        break;
                    case SHARE:

                        // Only content.text entries can be shared; the dialog returns a uri for
                        // the share sheet.
                        if (mItem.getKind().equals("content.text")) {


                            ShareDialogFragment fragment = new ShareDialogFragment();
                            fragment.setStyle(DialogFragment.STYLE_NORMAL, info.melvimex.learnup.R.style.CustomDialog);
                            fragment.setAuthorName(mCourse.getUser().getName())
                                    .setCourseTitle(mCourse.getName())
                                    .setShareText(mItem.getMessage())
                                    .setDelegate(uri -> {
                                        if (uri != null) {
                                            Intent share = new Intent();
                                            share.setAction(Intent.ACTION_SEND);
                                            // Lets the app that receives the share read the uri.
                                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            share.setDataAndType(uri, getContentResolver().getType(uri));
                                            share.putExtra(Intent.EXTRA_STREAM, uri);
                                            startActivity(Intent.createChooser(share, "Choose an app"));
                                        }
                                    });
                            fragment.setCancelable(true);
                            fragment.show(getSupportFragmentManager(), "Share");


                        }

                        break;
                }
            }

            @Override
            public void dismissed() {
                // Closing the dialog during search keeps the feed paused, so no entries arrive
                // while results are shown.
                if (searchBox.getVisibility() == View.GONE) {
                    setPaused(false);
                } else {
                    setPaused(true);
                }
            }
        });
        timelineEntryActionDialog.show(getSupportFragmentManager(),"TimelineEntryActionDialog");
    }

    @OnClick(R.id.back_btn)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Order: pop a fragment first, then close the search box if it is open, and leave the
        // screen only when neither applies.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0 && searchBox.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else if (searchBox.getVisibility() != View.GONE) {
            searchBox.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(info.melvimex.learnup.R.id.scroll_to_bottom_button)
    public void scrollToBottom() {
        // Bound to the scroll-to-bottom button; uses a smooth scroll.
        scrollToBottom(true);
    }

    private void scrollToBottom(boolean isSmooth) {
        // Scrolls to getItemCount(), one past the last index, then hides the button. While entries
        // are arriving outside search it also clears the pause, restores the typing label and
        // replays parked entries.
        if (isSmooth)
            mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount());
        else
            mRecyclerView.scrollToPosition(mAdapter.getItemCount());
        scrollToBottomBtn.setVisibility(View.GONE);
        if (isTyping && !mAdapter.isSearchEnabled()) {
            isPaused = false;
            setTypingViewText(isPaused);
            if (pausedItems.size() != 0) {
                addPausedItems(pausedItems);
            }
        }
    }

    public void setPaused(boolean paused) {
        // Pausing only changes the label; the timer checks isPaused on its next tick. Unpausing at
        // the bottom, where the button is hidden, jumps there and replays parked entries;
        // unpausing while scrolled up keeps the waiting label until the user returns.
        isPaused = paused;
        setTypingViewText(isPaused);
        if (!isPaused) {
            if (scrollToBottomBtn.getVisibility() == View.GONE) {
                setTypingViewText(false);
                scrollToBottom(false);
            } else {
                setTypingViewText(true);
            }
        }
    }


    private void setHamburgerMenu() {
        readingSpeedDialog = new ReadingSpeedDialog();
        readingSpeedDialog.setStyle(DialogFragment.STYLE_NORMAL, info.melvimex.learnup.R.style.CustomDialog);
        // The chosen speed is logged and sent to the presenter; the pacing multiplier itself is
        // read from the cached user in onCreate.
        readingSpeedDialog.setDelegate((value, text) -> {
            JSONObject metaData = new JSONObject();
            try {
                metaData.put("readingSpeed", text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MixpanelHelper.getInstance(this).track("Course Detail Speed Touched", metaData);
            presenter.updateReadingSpeed(value);
        });

        hamburgerMenu = new ChatHamburgerMenuFragment();
        hamburgerMenu.setStyle(DialogFragment.STYLE_NORMAL, info.melvimex.learnup.R.style.CustomDialog);
        hamburgerMenu.setDelegate(new ChatHamburgerMenuFragment.Delegate() {
            @Override
            public void itemSwitchChanged(HamburgerMenuItem item, boolean selected) {
                // Any switch change sends the menu's whole current settings object.
                presenter.updateCourseSettings(hamburgerMenu.getCourseSettings());
            }

            @Override
            public void dismissed() {
                // Closing the menu during search keeps the feed paused.
                if (searchBox.getVisibility() == View.GONE) {
                    setPaused(false);
                } else {
                    setPaused(true);
                }
            }

            @Override
            public void itemSelected(HamburgerMenuItem item) {


                // A course-tagged item opens the course details and returns before the switch, so
                // it sends no menu analytics event.
                if (item.getTag() instanceof Course) {
                    Intent intent = new Intent(TimelineActivity.this, CourseDetailActivity.class);
                    intent.putExtra("course", mCourse);
                    intent.putExtra("fromDialogue", true);
                    startActivity(intent);
                    return;
                }

                JSONObject metaData = new JSONObject();

                // Every other item's tag is cast to OptionType; each case fills metaData for the
                // analytics event sent after the switch.
                switch ((ChatHamburgerMenuFragment.OptionType) item.getTag()) {
                    case SEARCH:
                        // Search mode is turned on before the box shows, so the box's first query
                        // filters.
                        mAdapter.setSearchEnabled(true);
                        searchBox.show();
                        try {
                            metaData.put("item", "search");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case OUTLINE:
                        Intent intent = new Intent(TimelineActivity.this, OutlineActivity.class);
                        intent.putExtra("courseId", mCourse.getId());
                        startActivity(intent);
                        try {
                            metaData.put("item", "outline");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case INVENTORY:
                        Intent inventoryIntent = new Intent(TimelineActivity.this, InventoryActivity.class);
                        inventoryIntent.putExtra("courseId", mCourse.getId());
                        startActivity(inventoryIntent);
                        try {
                            metaData.put("item", "inventory");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case HIGHLIGHTS:
                        startHighlightActivity();
                        try {
                            metaData.put("item", "highlights");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case READING_SPEED:
                        readingSpeedDialog.show(getSupportFragmentManager(), "ReadingSpeedMenu");
                        try {
                            metaData.put("item", "speed");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case LEAVE_THE_DIALOGUE:
                        try {
                            metaData.put("item", "leave");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Leaves the course; onComplete hides the progress view and closes the
                        // screen on the main thread, and onNext only logs the unroll.
                        presenter.unroll(mCourse.getId(), new Observer<ArrayList<Course>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ArrayList<Course> value) {
                                JSONObject mxPnlMetaData = new JSONObject();
                                try {
                                    mxPnlMetaData.put("courseId", mCourse.getId());
                                    mxPnlMetaData.put("lastEntryId", lastEntryId);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                MixpanelHelper.getInstance(TimelineActivity.this).track("Course Detail Unroll Touched", mxPnlMetaData);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                runOnUiThread(() -> {
                                    presenter.getViewState().hideProgress();
                                    finish();
                                });
                            }
                        });
                        break;
                    case SHARE_THE_DIALOGUE:
                        try {
                            metaData.put("dialogueId", TimelineActivity.this.mCourse.getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        MixpanelHelper.getInstance(TimelineActivity.this).track("Course Share Touched", metaData);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // An empty course name gives an empty subject; an empty app link falls
                        // back to a fixed address.
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, !TextUtils.isEmpty(mCourse.getName()) ? mCourse.getName() : "");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, !TextUtils.isEmpty(mCourse.getAppLink()) ? mCourse.getAppLink() : "http://dialogues.example/");
                        shareIntent.setType("text/plain");
                        startActivity(shareIntent);
                        break;
                }

                MixpanelHelper.getInstance(TimelineActivity.this).track("Course Detail Menu Item Touched", metaData);
            }
        });
    }


    @OnClick(R.id.info_btn)
    public void onInfoClicked() {
        // Does nothing until the course is known, then pauses the feed.
        if (mCourse == null) return;
        setPaused(true);
        // isAdded stops a second copy while the menu is open; the menu shows only after the
        // settings arrive, and runOnUiThread keeps that fragment work on the main thread whichever
        // thread calls onNext.
        if (!hamburgerMenu.isAdded()) {
            presenter.getCourseSettings(mCourse.getId(), new Observer<CourseSettings>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CourseSettings courseSettings) {
                    runOnUiThread(() -> {
                        hamburgerMenu.setCourseSettings(courseSettings);
                        hamburgerMenu.show(getSupportFragmentManager(), "HamburgerMenu");
                    });
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FROM_WEB_VIEW) {

            // WebViewActivity returns the entry, option and position it was given; position
            // defaults to 0.
            TimeLineItem item = (TimeLineItem) data.getSerializableExtra("entry");
            Option option = (Option) data.getSerializableExtra("option");
            int position = data.getIntExtra("position", 0);

            presenter.replyToEntry(mCourse.getId(), item.getId(), option.getId(), null, item, position);
        }
        if (requestCode == FROM_SR) {
            // Only a completed objective replies to the review prompt; otherwise the prompt stays
            // open to be tapped again.
            boolean objectiveCompleted = data.getBooleanExtra("objectiveCompleted", false);
            if (objectiveCompleted) {
                onCardsCompletedForObjective();

            }
        }

        // image picker result
        if (requestCode == 42141 && resultCode == Activity.RESULT_OK) {
            // Only the first path is uploaded, matching the single-image setting; this activity
            // receives the upload callbacks.
            List<String> mPaths = data.getStringArrayListExtra("EXTRA_IMAGE_PATH");
            presenter.preSignFile(mPaths.get(0), "image/jpeg", this);
        }

        // video picker result
        if (requestCode == 53213 && resultCode == Activity.RESULT_OK) {
            List<String> mPaths = data.getStringArrayListExtra("EXTRA_VIDEO_PATH");
            presenter.preSignFile(mPaths.get(0), "video/mp4", this);
        }
    }

    private void setImageAndVideoPicker() {
        // The builders are kept, and onOptionSelected calls build() on them for each assignment;
        // images are single, medium-compressed JPG, videos MP4.
        imagePicker = new ImagePicker.Builder(this)
                .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                .directory(ImagePicker.Directory.DEFAULT)
                .extension(ImagePicker.Extension.JPG)
                .allowMultipleImages(false)
                .enableDebuggingMode(true);

        videoPicker = new VideoPicker.Builder(this)
                .mode(VideoPicker.Mode.CAMERA_AND_GALLERY)
                .directory(VideoPicker.Directory.DEFAULT)
                .extension(VideoPicker.Extension.MP4)
                .enableDebuggingMode(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts timing of the session event that onPause sends.
        MixpanelHelper.getInstance(TimelineActivity.this).timeEvent("Dialogue Session");
    }

    @Override
    public void onProgress(float progress) {
        // Uses the dialog that onStarted creates for the current upload.
        pDialog.getProgressHelper().setProgress(progress);
    }

    @Override
    public void onCompleted(String path) {
        pDialog.cancel();
        // Sends the uploaded path as the reply text for the saved assignment entry and option.
        presenter.replyToEntry(mCourse.getId(), assignmentTimeLineItem.getId(), assignmentTimeLineItem.getOptions().get(assignmentOptionIndex).getId(), path, assignmentTimeLineItem, assignmentItemIndex);
    }

    @Override
    public void onFailed(String message) {
        // pDialog is still null when signing failed before onStarted.
        if (pDialog != null) {
            pDialog.cancel();
        }
        showError(message);
    }

    @Override
    public void onStarted() {
        // A new non-cancelable progress dialog is made for each upload.
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Uploading...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check stops a second registration, since EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHighlightEvent(HighlightEvent event) {
        // Only events for this course apply; the entry is found by id in the full list and the
        // loop stops at the first match.
        if (mCourse.getId().equals(event.getCourseId())) {
            for (int i = 0; i < mAdapter.mItems.size(); i++) {
                if (mAdapter.mItems.get(i).getId().equals(event.getEntryId())) {
                    mAdapter.mItems.get(i).setHighlighted(!event.isUnhighlight());
                    // In search mode adapter positions index the filtered list, so the redraw uses
                    // the entry's filtered position.
                    if (mAdapter.isSearchEnabled()) {
                        for (int j = 0; j < mAdapter.mFilteredItems.size(); j++) {
                            if (mAdapter.mFilteredItems.get(j).getId().equals(event.getEntryId())) {
                                mAdapter.notifyItemChanged(j,false);
                                break;
                            }
                        }
                    } else {
                        mAdapter.notifyItemChanged(i, false);
                    }

                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void purchaseEvent(ProductPurchased productPurchased) {
        // Asks the presenter for the course again after a purchase event.
        presenter.getCourseAfterPayment(mCourse.getId());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showCard(TimeLineItem card) {
    }


    /**
     * Expects the last adapter item to be the review prompt appended by checkMemoryCard: it gets a
     * reply with that prompt's first option id, the cards are marked done and the presenter
     * continues with an empty list while the typing view shows.
     */
    private void onCardsCompletedForObjective() {
        Reply reply = new Reply();
        reply.setReply(getString(info.melvimex.learnup.R.string.label_sr_option));
        reply.setOptionId(mAdapter.mItems.get(mAdapter.mItems.size() -1).getOptions().get(0).getId());
        mAdapter.mItems.get(mAdapter.mItems.size() -1).setReply(reply);

        mAdapter.notifyItemChanged(mAdapter.mItems.size() -1);
        presenter.addToCompletedMemoryCards();
        presenter.showNextEntries(new ArrayList<>());
        showTypingView();
    }

    private void addingItems(ArrayList<TimeLineItem> entryList, long readingDelay) {
        // A new list, not a cleared one, because addPausedItems passes pausedItems itself as
        // entryList, and clearing it would empty the list being replayed.
        pausedItems = new ArrayList<>();
        final int[] totalPeriod = {0};
        final long[] period = {1000};
        final int[] i = {0};
        final int[] updateProgressInterval = {2};

        // The handler runs on the calling thread, and the runnable schedules itself once per
        // entry.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // Checked on each tick, so pausing or scrolling up stops the feed before the next
                // entry.
                if (scrollToBottomBtn.getVisibility() == View.GONE && !isPaused) {
                    if (i[0] < entryList.size()) {
                        mAdapter.add(entryList.get(i[0]));
                        mAdapter.notifyItemInserted(mAdapter.getItemCount() - 1);

                        // Marks this scroll as automatic for the scroll listener.
                        willScroll = true;
                        mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);

                        // Counter starting at 2: each entry without options counts it down, an
                        // entry with options resets it, and the entry that arrives when it is 0
                        // reports progress and resets it. Example: three option-less entries give
                        // 2 → 1, 1 → 0, and the third reports.
                        if (updateProgressInterval[0] == 0) {
                            updateProgressInterval[0] = 2;
                            presenter.updateCourseProgressOnInterval(mCourse.getId(), entryList.get(i[0]).getId());
                        } else {
                            if (entryList.get(i[0]).getOptions() == null || entryList.get(i[0]).getOptions().size() <= 0) {
                                updateProgressInterval[0] = updateProgressInterval[0] - 1;
                            } else {
                                updateProgressInterval[0] = 2;
                            }
                        }

                        totalPeriod[0] += period[0];

                        int wordCount = getWordCount(entryList.get(i[0]).getMessage());

                        // The next delay comes from the entry just added: 12 words give 12 * 40000
                        // / 200 = 2400 ms, or 1200 ms at multiplier 2.
                        period[0] = (long)((wordCount * 40000 / 200) / dialogueSpeedMultiplier);
                        handler.postDelayed(this, period[0]);
                        i[0]++;

                        //set willScroll false after scroll animation finish
                        new Handler().postDelayed(() -> willScroll = false, 1000);
                    } else {
                        // All entries shown: the typing view hides, which also frees option taps.
                        hideTypingView();
                        handler.removeCallbacks(this);
                    }
                } else {
                    // Paused or scrolled away: the entries from the current index on go to
                    // pausedItems and the runnable is not rescheduled; scrollToBottom, the scroll
                    // listener or setPaused restart them through addPausedItems.
                    for (int j = i[0]; j < entryList.size(); j++) {
                        pausedItems.add(entryList.get(j));
                    }
                }
            }
        };
        // totalPeriod becomes 1000 here, the first delay when readingDelay is -1.
        totalPeriod[0] += period[0];

        if (readingDelay == -1) {
            handler.postDelayed(runnable, totalPeriod[0]);
        } else {
            handler.postDelayed(runnable, readingDelay);
        }
    }

    @OnClick(R.id.imgAuthor)
    void authorImageClicked() {
        // Does nothing until the course is known.
        if (mCourse != null) {
            Intent intent = new Intent(this, CreatorProfileActivity.class);
            intent.putExtra("userId", mCourse.getUser().getId());
            startActivity(intent);
        }
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return super.startActionMode(callback, type);
    }

    @Override
    public void initBiling() {
        // This activity receives purchase results through onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    private static final String SKU = "sku";
    private static final String TAG = "timelineTag";

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {

        // A successful purchase list is handled one purchase at a time.
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }

        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            // consume the purchases that are already owned
            try {

                Bundle purchases1 = null;
                try {
                    // Lists owned items through the bound billing service; any exception in this
                    // block, including an unconnected service, is caught by the outer catch.
                    purchases1 = mService.getPurchases(3, getPackageName(), BillingClient.SkuType.INAPP, null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // Purchase tokens are read from the purchase data JSON at the same index as the
                // owned sku, and each token is consumed through the billing client.
                if (purchases1.getInt("RESPONSE_CODE") == 0) {
                    ArrayList<String> ownedSkus = purchases1.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                    ArrayList<String> purchaseDataList = purchases1.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    for (int i = 0; i < purchaseDataList.size(); ++i) {
                        try {
                            String data = purchaseDataList.get(i);
                            JSONObject jo = new JSONObject(data);
                            String purchaseToken = jo.getString("purchaseToken");

                            String sku = null;
                            if (ownedSkus != null) {
                                sku = ownedSkus.get(i);
                            }

                            mBillingClient.consumeAsync(purchaseToken, (response, purToken) -> {
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
            }
        } else {
            Log.d(TAG, "Other code" + responseCode);
        }
    }

    @Override
    public void handlePurchase(Purchase purchase) {
        try {

            // Consumes the purchase through the bound service, then reports the sale as a journey
            // sale when journeyId is set, otherwise as a dialogue sale for the course.
            mService.consumePurchase(3, getPackageName(), purchase.getPurchaseToken());

            if (!TextUtils.isEmpty(journeyId)) {
                presenter.journeySold(purchase.getPurchaseToken(), journeyId);
            } else {
                presenter.dialogueSold(purchase.getPurchaseToken(), mCourse.getId());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthorFetched(User user) {
        try {
            // Only a non-empty picture is loaded; failures go to Crashlytics.
            if (!TextUtils.isEmpty(user.getPicture()))
                Picasso.with(this).load(user.getPicture()).fit().centerCrop().into(imgAuthor);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
