/*
 * Shows one course's detail screen. onCreate reads the Course passed in the intent, wires the
 * buttons and the materials list, and asks the presenter for the course's materials. The presenter
 * then drives the screen through the NewCourseDetailView callbacks: fill, showMaterials,
 * hideMaterials, onUnrolled and finishScreen. Tapping a material opens its URL in another app.
 * Tapping a group also resizes the list through setListViewHeight.
 */
package info.melvimex.learnup.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.afollestad.materialdialogs.MaterialDialog
import com.squareup.picasso.Picasso

import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.adapters.MaterialsListAdapter
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.CourseMaterial
import info.melvimex.learnup.presenters.NewCourseDetailPresenter
import info.melvimex.learnup.utils.ExpandableHeightListView
import info.melvimex.learnup.utils.MixpanelHelper
import info.melvimex.learnup.views.NewCourseDetailView

import java.util.Locale

import libs.mjn.prettydialog.PrettyDialog

import moxy.presenter.InjectPresenter

import org.json.JSONException
import org.json.JSONObject

class NewCourseDetailActivity : BaseActivity(), NewCourseDetailView,
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener{

    @InjectPresenter
    lateinit var presenter: NewCourseDetailPresenter
    /**
     * Set in onCreate from the "course" extra; every later callback reads it.
     */
    lateinit var course: Course
    lateinit var adapter: MaterialsListAdapter
    /**
     * Set only in showMaterials, which is also where the list gets its adapter, so list clicks
     * cannot reach the click handlers before this is set.
     */
    lateinit var materials: ArrayList<CourseMaterial>
    lateinit var prettyDialog: PrettyDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_course_detail)
        ButterKnife.bind(this)

        // The launching intent must carry a Course under "course"; if the extra is missing or has
        // another type, this cast throws.
        course = intent.getSerializableExtra("course") as Course
        val properties = JSONObject()
        try {
            properties.put("id", course.id)
            properties.put("name", course.name)
            properties.put("from", "timeline")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        presenter.start(this)
        presenter.getMaterials(course.id)
        val exView : ExpandableHeightListView = findViewById(R.id.list_view)
        exView.isExpanded = true
        exView.setOnChildClickListener(this)
        exView.setOnGroupClickListener(this)
        // The header and the list stay hidden until showMaterials reveals them.
        findViewById<TextView>(R.id.dialogue_text_view).visibility = View.GONE
        findViewById<ExpandableHeightListView>(R.id.list_view).visibility = View.GONE

        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }

        // Only the positive button asks the presenter to leave; dismissing the dialog does nothing
        // else.
        findViewById<TextView>(R.id.leave_btn).setOnClickListener {
            MaterialDialog.Builder(this)
                    .title(R.string.label_leave_dialogue)
                    .content(R.string.label_ask_leave)
                    .positiveText(R.string.label_leave)
                    .negativeText(R.string.label_dismiss)
                    .onPositive { _, _ ->
                        presenter.leave(course.id)
                    }
                    .show()
        }
        findViewById<TextView>(R.id.author).setOnClickListener {
            val intent = Intent(this, CreatorProfileActivity::class.java);
            // CreatorProfileActivity reads the author's id under "userId".
            startActivity(intent.putExtra("userId", course.user?.id))
        }
    }

    override fun fill() {
        val courseTitle = findViewById<TextView>(R.id.courseTitle)
        courseTitle.text = course.name

        // The cover is loaded only when media is non-null; fit() scales the image to the
        // ImageView's size.
        course.media?.let {
            Picasso.with(this).load(it).fit().into(findViewById<ImageView>(R.id.cover))
        }

        // TextUtils.isEmpty is true for null as well as "", so the category view is shown only for
        // real text and otherwise keeps its layout visibility.
        if (!TextUtils.isEmpty(course.category)) {
            val categoryTextView = findViewById<TextView>(R.id.category_tv)
            categoryTextView.visibility = View.VISIBLE
            categoryTextView.text = course.category
        }
        if (!TextUtils.isEmpty(course.duration.toInt().toString())) {
            findViewById<TextView>(R.id.duration_days).text = getString(R.string.label_daily_duration, course.duration.toInt().toString())
        }
        // A null or empty price is shown as "FREE".
        if (!TextUtils.isEmpty(course.price)) {
            findViewById<TextView>(R.id.price).text = course.price
        } else {
            findViewById<TextView>(R.id.price).text = "FREE"
        }

        course.user?.let { if (!TextUtils.isEmpty(it.name)) {
            val authorTextView = findViewById<TextView>(R.id.author)
            authorTextView.text = it.name

            val authorParams = authorTextView.layoutParams as RelativeLayout.LayoutParams
            val writtenbyParams = findViewById<TextView>(R.id.written_by).layoutParams as RelativeLayout.LayoutParams

            val loc = Locale.getDefault()
            // Sets word order: for Turkish the "written by" label goes after the author's name,
            // and for other languages the name goes after the label, each with a 7dp start margin.
            if (loc.language.equals("tr", ignoreCase = true)) {
                // Yes, the locale is Turkish
                writtenbyParams.addRule(RelativeLayout.END_OF, io.learnup.app.R.id.author);
                writtenbyParams.marginStart = dpTopixel(7)
                findViewById<TextView>(R.id.written_by).layoutParams = writtenbyParams
            } else {
                // The locale is some other (a non-Turkish locale)
                authorParams.addRule(RelativeLayout.END_OF, io.learnup.app.R.id.written_by);
                authorParams.marginStart = dpTopixel(7)
                findViewById<TextView>(R.id.author).layoutParams = authorParams
            }
        } }

        findViewById<TextView>(R.id.description).text = course.description
        // fill hides the list again, so if it runs after showMaterials the materials stay hidden.
        findViewById<ExpandableHeightListView>(R.id.list_view).visibility = View.GONE
        findViewById<TextView>(R.id.dialogue_text_view).visibility = View.GONE
    }

    override fun finishScreen() {
        finish()
    }

    /**
     * The views are shown first; an empty result then hides them again through hideMaterials,
     * although the adapter is still attached.
     */
    override fun showMaterials(result: ArrayList<CourseMaterial>) {
        findViewById<TextView>(R.id.dialogue_text_view).visibility = View.VISIBLE
        findViewById<ExpandableHeightListView>(R.id.list_view).visibility = View.VISIBLE
        materials = result
        adapter = MaterialsListAdapter(this, result)
        findViewById<ExpandableHeightListView>(R.id.list_view).setAdapter(adapter)
        if (materials.size == 0) {
            hideMaterials()
        }
    }

    override fun hideMaterials() {
        findViewById<ExpandableHeightListView>(R.id.list_view).visibility = View.GONE
        findViewById<TextView>(R.id.dialogue_text_view).visibility = View.GONE
    }

    /**
     * Runs after a successful leave: logs the event with the course id as "dialogueId" and shows a
     * success dialog.
     */
    override fun onUnrolled() {
        val properties = JSONObject()
        try {
            properties.put("dialogueId", course.id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        MixpanelHelper.getInstance(this).track("Course Detail Unroll Touched", properties)

        prettyDialog = PrettyDialog(this)
                .setTitle(getString(R.string.label_success))
                .setMessage(getString(R.string.label_leave_success))
                .setIcon(R.drawable.pdlg_icon_success, R.color.pdlg_color_green
                ) {

                }
                .addButton(getString(R.string.dialog_ok), R.color.white, R.color.pdlg_color_green
                ) {
                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                    // HomeActivity in the task, so this screen is closed as well.
                    val intent = Intent(this, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
        prettyDialog.show()
    }

    /**
     * Child rows open their own URL; returning false leaves the click unconsumed.
     */
    override fun onChildClick(parent: ExpandableListView, v: View, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        val material = materials[groupPosition].nodes[childPosition]

        val uri = Uri.parse(material.url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
        return false
    }

    /**
     * Returning false lets the list expand or collapse the group after this method returns. That
     * is why setListViewHeight treats the clicked group as already toggled. A group with no
     * children acts as a link when it has a URL.
     */
    override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
        setListViewHeight(parent, groupPosition)
        val courseMaterial = materials[groupPosition]
        if (courseMaterial.nodes.isEmpty()) {
            if (!TextUtils.isEmpty(courseMaterial.url)) {
                val uri = Uri.parse(courseMaterial.url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        }
        return false
    }

    // Resizes the list to fit its items, treating the clicked group as already toggled
    private fun setListViewHeight(listView: ExpandableListView, group: Int) {
        // Measures every row offscreen and sets the list's height to their sum, so the list does
        // not need to scroll inside the page.
        val listAdapter = listView.expandableListAdapter
        // EXACTLY at the list's width makes text wrap as it will on screen; UNSPECIFIED height
        // lets each row report its natural height.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.EXACTLY)
        var totalHeight = 0
        for (i in 0 until listAdapter.groupCount) {
            // A null convertView makes the adapter build a fresh view just for measuring.
            val groupItem = listAdapter.getGroupView(i, false, null, listView)
            groupItem.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)

            totalHeight += groupItem.measuredHeight

            // Counts the children of a group only if it will be open after the click. Example: 3
            // groups of 50px, group 1 open with two 40px children, and group 1 clicked. Group 1 is
            // about to close, so its children are skipped. Total 150, plus a 2px divider times 2,
            // gives 154.
            if (listView.isGroupExpanded(i) && i != group || !listView.isGroupExpanded(i) && i == group) {
                for (j in 0 until listAdapter.getChildrenCount(i)) {
                    val subItem = listAdapter.getChildView(i, j, false, null, listView)
                    subItem.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
                    totalHeight += subItem.measuredHeight
                }
            }
        }

        val params : ViewGroup.LayoutParams = listView.layoutParams
        var height = totalHeight + listView.dividerHeight * (listAdapter.groupCount - 1)
        // Guards against a tiny or negative result, such as zero groups, where the divider term is
        // negative, by falling back to 200px.
        if (height < 10)
            height = 200
        params.height = height
        listView.layoutParams = params
        listView.requestLayout()
        // The parent container is also asked to re-layout so it picks up the new list height.
        findViewById<LinearLayout>(R.id.rootEnrolledCourses).requestLayout()
        listView.refreshDrawableState()
    }}
