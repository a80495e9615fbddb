/*
 * Shows one course's detail screen. It takes a Course passed in the intent, or takes only an id
 * and asks CourseDetailPresenter to fetch the course, then fills the header, price, creator and
 * progress views once setCourseDetails receives it. The presenter replies through the
 * CourseDetailView callbacks, such as setOutline, onEnrolled and openEnrolledCourse. The three
 * tabs swap Outline, Inventory and Highlights fragments into frameLayout. Many handlers read the
 * shared lateinit course, so those that can fire before a fetch finishes test isInitialized first,
 * and setUI may only run once course is set.
 */
package info.melvimex.learnup.ui

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.customviews.CourseDetailStickyHeaderBehaviour
import info.melvimex.learnup.fragments.HighlightsAndResponsesFragment
import info.melvimex.learnup.fragments.InventoryFragment
import info.melvimex.learnup.fragments.OutlineFragment
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.CourseMaterial
import info.melvimex.learnup.models.CourseObjective
import info.melvimex.learnup.models.Enrolment
import info.melvimex.learnup.presenters.CourseDetailPresenter
import info.melvimex.learnup.utils.MixpanelHelper
import info.melvimex.learnup.views.CourseDetailView

import kotlinx.android.synthetic.main.activity_course_detail.*

import moxy.presenter.InjectPresenter

import org.json.JSONException
import org.json.JSONObject

class CourseDetailActivity : BaseActivity(), CourseDetailView {
    @InjectPresenter
    lateinit var presenter: CourseDetailPresenter
    /**
     * Set either from the intent extra or later by setCourseDetails; reading it before then
     * throws, which is why the listeners test this::course.isInitialized.
     */
    lateinit var course: Course
    /**
     * Set in onCreate on every path that does not finish early, so setHighlights can use it even
     * before the course itself is known.
     */
    lateinit var courseId: String
    /**
     * True when any serializable "fromDialogue" extra is present; continueCourse then just closes
     * this screen instead of opening TimelineActivity.
     */
    var continueDialogue = false
    /**
     * Read from the "lock" extra; setUI then disables the course button and replaces its enrol
     * text with the locked title.
     */
    var lockButton: Boolean = false
    /**
     * Read from the "hide" extra, and only when a full course was passed in.
     */
    var shouldHideButton: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before setContentView adds content, so this call has
        // to stay ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        this.setContentView(R.layout.activity_course_detail)
        // A full Course extra takes priority over a bare courseId; with neither, there is nothing
        // to show and the screen closes before any listeners or presenter calls are set up.
        if (intent.getSerializableExtra("course") == null) {
            if (intent.getStringExtra("courseId") == null) {
                this.finish()
                return
            } else {
                courseId = intent.getStringExtra("courseId")
            }
        } else {
            shouldHideButton = intent.getBooleanExtra("hide", false)
            if (shouldHideButton) {
                courseButtonCollapser.visibility = View.GONE
            }
            lockButton = intent.getBooleanExtra("lock", false)
            course = intent.getSerializableExtra("course") as Course
            courseId = course.id
        }
        if (intent.getSerializableExtra("fromDialogue") != null) {
            continueDialogue = true
        }
        setTabLayout()
        setListeners()
        // The presenter starts before either branch below, because both setCourseDetails (through
        // setUI) and getCourseDetail call into it.
        presenter.start(this)
        // A course passed in renders at once; otherwise the fetch result arrives later through
        // setCourseDetails.
        if (this::course.isInitialized) {
            setCourseDetails(course)
        } else {
            presenter.getCourseDetail(courseId)
        }
        val params = stickyHeaderLayout.layoutParams as CoordinatorLayout.LayoutParams
        val offset = getStatusBarHeight()
        // The sticky header behaviour is given the course image id, the status bar height in
        // pixels as its offset, and the title view it works with.
        params.behavior = CourseDetailStickyHeaderBehaviour(io.learnup.app.R.id.imageEnrolledCourse, offset, courseTitleHeader)
    }

    /**
     * Fills every view from course, so course must already be set; the enrolment check picks
     * either the progress block or the price card, and the method ends by requesting the outline.
     */
    override fun setUI() {
        courseTitleHeader.text = course.name
        courseTitle.text = course.name
        category.text = course.category
        if (course.journeyId != null) {
            includeJourneyLayout.visibility = View.VISIBLE
            includedJourneyName.text = course.journeyId!!.name
            Glide.with(this).load(course.journeyId!!.media).into(includedJourneyImage)
        }
        if (course.media != null) {
            Picasso.with(this).load(course.media!!).fit().centerCrop().into(imageEnrolledCourse)
        }
        if (!TextUtils.isEmpty(course.category)) {
            category.visibility = View.VISIBLE
            category.text = course.category
        }
        if (!TextUtils.isEmpty(course.duration.toInt().toString())) {
            duration.text = getString(R.string.label_daily_duration, course.duration.toInt().toString())
        }
        if (presenter.isEnrolled(course.id)) {
            priceCv.visibility = View.GONE
            progressLayout.visibility = View.VISIBLE
        } else {
            progressLayout.visibility = View.GONE
            leaveDialogCollapser.visibility = View.GONE
            priceCv.visibility = View.VISIBLE
            // A store product whose sku matches productId, ignoring case, supplies the shown
            // price; for example, productId 12 matches sku "12". If nothing matches, or the
            // product list is null or empty, course.price is shown when it is non-empty.
            if (!TextUtils.isEmpty(course.price) && HomeActivity.iapProducts != null && HomeActivity.iapProducts.size != 0) {
                var isIapOk = false
                // The loop never breaks, so when several skus match, the last one sets the text.
                for (products in HomeActivity.iapProducts) {
                    if (products.sku.equals(course.productId.toString(), true)) {
                        price.text = products.price
                        isIapOk = true
                    }
                }
                if (!isIapOk) {
                    price.text = course.price
                }
            } else {
                if (!TextUtils.isEmpty(course.price)) {
                    price.text = course.price
                }
            }
        }
        if (!TextUtils.isEmpty(course.description)) {
            description.text = course.description
        }
        // The presenter picks the text resource from the enrolment state and whether the course
        // belongs to a journey; the lock check must come after this so that the locked title wins.
        courseButton.text = getString(presenter.getEnrollString(course.id, course.journeyId != null))
        if (lockButton) {
            courseButton.isEnabled = false
            courseButton.text = getString(R.string.locked_button_title)
        }
        dailyDuration.visibility = View.GONE
        dailyDurationSeperator.visibility = View.GONE
        // The presenter answers through setOutline, which fills the first tab.
        presenter.getOutline(course.id)
        setMixpanel()
    }

    private fun setMixpanel() {
        val json = JSONObject()
        try {
            json.put("id", course.id)
            json.put("name", course.name)
            json.put("from", "marketplace")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point for a fetched course; assigning course here is what lets the isInitialized
     * guards in the listeners pass.
     */
    override fun setCourseDetails(incomingCourse: Course) {
        if (incomingCourse != null) {
            course = incomingCourse
            setUI()
        } else {
            finish()
        }

    }

    fun getStatusBarHeight(): Int {
        var result = 0
        // Looks the platform dimension up by name; getIdentifier returns 0 when there is no such
        // resource, and the height then stays 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun setListeners() {
        backButton.setOnClickListener {
            this.finish()
        }
        courseButton.setOnClickListener {
            // Taps before a fetched course arrives do nothing.
            if (!this::course.isInitialized) return@setOnClickListener
            // Enrolled users continue the course; otherwise an enrolment event is logged and the
            // presenter decides how to enrol.
            if (presenter.isEnrolled(course.id)) {
                presenter.continueCourse(course.id)
            } else {
                val json = JSONObject()
                try {
                    json.put("dialogueId", course.id)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                MixpanelHelper.getInstance(this).track("Course Enrolled", json)
                presenter.decideEnroll(course.id, course)
            }
        }
        creatorLayout.setOnClickListener {
            if (!this::course.isInitialized) return@setOnClickListener
            val intent = Intent(this, CreatorProfileActivity::class.java)
            intent.putExtra("userId", course.user!!.id)
            startActivity(intent)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            // Positions follow the addTab order in setTabLayout (0 outline, 1 inventory, 2
            // highlights), so reordering the tabs there means changing these cases too.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!this@CourseDetailActivity::course.isInitialized) return
                when (tab.position) {
                    0 -> {
                        presenter.getOutline(course.id)
                        showLeaveText()
                    }
                    1 -> {
                        // A missing inventory still builds a fragment, with an empty list and the
                        // flag false, so the previous tab's content is always replaced.
                        if (course.inventory == null) {
                            setInventory(ArrayList(), false)
                        } else {
                            setInventory(course.inventory!!.materials, true)
                        }
                    }
                    2 -> {
                        // Same as the inventory case: an empty Notebook with the flag false stands
                        // in when the course has none.
                        if (course.notebook == null) {
                            setHighlights(Course.Notebook(), false)
                        } else {
                            setHighlights(course.notebook!!, true)
                        }
                    }
                }
            }
        })
        leaveDialog.setOnClickListener {
            presenter.unroll(course.id)
        }
        includeJourneyLayout.setOnClickListener {
            val json = JSONObject()
            try {
                json.put("journeyId", course.journeyId!!.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            MixpanelHelper.getInstance(this).track("Journey Touched", json)
            // Starts the journey screen on a task stack built from its declared parent activities.
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(JourneyDetailActivity.createSimpleIntent(this, course.journeyId!!.id))
                    .startActivities();
        }
        share.setOnClickListener {
            if (!this::course.isInitialized) return@setOnClickListener
            val json = JSONObject()
            try {
                json.put("dialogueId", course.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            MixpanelHelper.getInstance(this).track("Course Share Touched", json)
            // Shares the course name as the subject and its app link as the text with any receiver
            // of text/plain.
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, course.name)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, course.appLink)
            sharingIntent.type = "text/plain"
            this.startActivity(sharingIntent)
        }
    }

    override fun setTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.outline)))
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.inventory)))
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.highlights)))
        // Adds a right margin between the tab views
        for (i in 0 until tabLayout.tabCount) {
            // The TabLayout's first child holds the tab views; each tab gets a 10 px right margin,
            // in raw pixels rather than dp.
            val tab = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 10, 0)
            tab.layoutParams = layoutParams
            tabLayout.requestLayout()
        }
    }

    /**
     * Only the button text is refreshed, using the presenter's current enrolment state.
     */
    override fun onEnrolled() {
        val json = JSONObject()
        try {
            json.put("dialogueId", course.id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        courseButton.text = getString(presenter.getEnrollString(course.id, course.journeyId != null))
    }

    /**
     * Logs the unenrolment with the course id and last entry, then resets the button text from the
     * presenter.
     */
    override fun onUnrolled() {
        val json = JSONObject()
        try {
            json.put("courseId", course.id)
            // Left out when the course came without its enrolment (e.g. opened from the catalogue).
            json.put("lastEntryId", course.enrolment?.lastEntryId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        MixpanelHelper.getInstance(this).track("Course Detail Unroll Touched", json)
        courseButton.text = getString(presenter.getEnrollString(course.id, course.journeyId != null))
    }

    /**
     * Clearing the task leaves HomeActivity as the only activity in it.
     */
    override fun openMarketplace() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    /**
     * The new enrolment is stored on course before course is serialised into the extra, so
     * TimelineActivity receives both together.
     */
    override fun openEnrolledCourse(enrolment: Enrolment) {
        finish()
        val intent = Intent(this, TimelineActivity::class.java)
        course.enrolment = enrolment
        intent.putExtra("course", course)
        startActivity(intent)
    }

    override fun openLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun dpTopixel(dp: Int): Int {
        // Scales by screen density and truncates; for example, 10 dp at density 2.0 gives 20 px.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
        return px.toInt()
    }

    /**
     * The passed course comes from the presenter and can differ from this.course. The enrolment
     * check uses this.course's id, progress comes from the passed enrolment, and a non-zero
     * productId is copied into this.course.
     */
    override fun setOutline(outlineList: ArrayList<CourseObjective>, course: Course) {
        if (presenter.isEnrolled(this.course.id) && course.enrolment != null) {
            setEnrollments(course.enrolment!!)
        }
        if (course.productId != 0) {
            this.course.productId = course.productId
        }
        if (course.user != null) {
            if (!course.user!!.picture.isNullOrEmpty()) {
                Picasso.with(this).load(course.user!!.picture!!).fit().centerCrop().into(creatorImage)
            }
            creatorName.text = course.user!!.name
            creatorTitle.text = course.user!!.title
        }
        changeFragment(OutlineFragment(outlineList, course))
    }

    override fun setInventory(inventoryList: ArrayList<CourseMaterial>, hasInventory: Boolean) {
        // interactionEnabled is set before the transaction, so the fragment has it when it is
        // attached.
        val inventoryFragment = InventoryFragment(inventoryList, hasInventory, course.id)
        inventoryFragment.interactionEnabled = true
        changeFragment(inventoryFragment)
    }

    override fun setHighlights(notebook: Course.Notebook, hasNotebook: Boolean) {
        // Uses the courseId field rather than course.id.
        val highlightFragment = HighlightsAndResponsesFragment(notebook, hasNotebook, courseId)
        changeFragment(highlightFragment)
    }

    override fun continueCourse(enrolmentId: String) {
        // When the screen was opened from a dialogue, closing it returns there; otherwise the
        // timeline opens with the course and enrolment id.
        if (continueDialogue) {
            finish()
        } else {
            val intent = Intent(this, TimelineActivity::class.java)
            intent.putExtra("course", course)
            intent.putExtra("enrolment", enrolmentId)
            startActivity(intent)
        }
    }

    override fun showLeaveText() {
        leaveDialog.visibility = View.VISIBLE
    }

    fun changeFragment(changingFragment: Fragment) {
        // Each call replaces whatever fragment frameLayout holds; commit schedules the swap
        // instead of running it at once.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, changingFragment).commit()
    }

    override fun setEnrollments(enrolment: Enrolment?) {
        // Shows the completion rate on the bar and as text with the percent sign first, so 40
        // gives "%40", and reveals the container of the leave button.
        progressBar.progress = enrolment!!.completionRate
        progressValue.text = "%" + enrolment.completionRate
        leaveDialogCollapser.visibility = View.VISIBLE
    }
}
