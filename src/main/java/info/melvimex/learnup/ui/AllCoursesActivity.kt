/*
 * Lists the courses of one category. The category name and the toolbar title arrive as intent
 * extras. onCreate starts the presenter and requests courses only when a category was given. The
 * results arrive in onMarketPlaceFetched, which fills the recycler view with an adapter that
 * reports clicks back to this activity. onItemClicked asks the presenter to check a course's
 * status by id, while onCourseClicked and openCourseDetail open the detail screen directly.
 */
package info.melvimex.learnup.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.adapters.CourseDetailAdapter
import info.melvimex.learnup.interfaces.FeaturedRecyclerViewListener
import info.melvimex.learnup.interfaces.MarketPlaceItemClickListener
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.MarketPlaceResponse
import info.melvimex.learnup.presenters.AllCoursesPresenter
import info.melvimex.learnup.views.AllCoursesView

import kotlinx.android.synthetic.main.activity_all_courses.*

import moxy.presenter.InjectPresenter

class AllCoursesActivity : BaseActivity(), AllCoursesView, FeaturedRecyclerViewListener, MarketPlaceItemClickListener {
    @InjectPresenter
    lateinit var presenter: AllCoursesPresenter

    /**
     * Stays an empty string when the intent has no category, and in that case no courses are
     * requested.
     */
    internal var category = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_courses)
        val course = intent.getStringExtra("course")
        toolbar_title.setText(course)
        presenter.start(this)
        // A missing extra gives null, which TextUtils.isEmpty treats as empty. The screen then
        // shows only the toolbar and the back button.
        if (!TextUtils.isEmpty(intent.getStringExtra("category"))) {
            category = intent.getStringExtra("category")
            presenter.getAllCourses(category)
        }

        back_btn.setOnClickListener(View.OnClickListener { presenter.handleBackClick() })

    }

    override fun onMarketPlaceFetched(list: ArrayList<MarketPlaceResponse>) {
        // An empty result leaves the recycler view without a layout manager or adapter. Each
        // non-empty result installs a new adapter.
        if (list.size != 0) {
            val layoutManager = LinearLayoutManager(this)
            recycler_view.setLayoutManager(layoutManager)

            // This activity is passed for both listener parameters, so clicks in the list come
            // back to onCourseClicked or onItemClicked.
            val mAdapter = CourseDetailAdapter(list, this, this)
            recycler_view.setAdapter(mAdapter)
        }
    }

    override fun finishScreen() {
        finish()
    }

    override fun openCourseDetail(course: Course) {
        val intent = Intent(this@AllCoursesActivity, CourseDetailActivity::class.java)
        intent.putExtra("course", course)
        startActivity(intent)
    }

    override fun continueCourse(course: Course, id: String) {
        // Opens the timeline with the course and the enrolment id that were passed in.
        val intent = Intent(this, TimelineActivity::class.java)
        intent.putExtra("course", course)
        intent.putExtra("enrolment", id)
        startActivity(intent)
    }

    override fun onCourseClicked(course: Course) {
        val intent = Intent(this, CourseDetailActivity::class.java)
        intent.putExtra("course", course)
        startActivity(intent)
    }

    override fun onItemClicked(course: Course) {
        // Only the course id goes to the presenter.
        presenter.checkCourseStatus(course.id)
    }
}
