/*
 * Declares the calls a presenter makes to show a course's details, outline, inventory, highlights
 * and enrolment state, and to open the marketplace, login or an enrolled course;
 * CourseDetailView$$State implements these calls to queue and forward them.
 */
package info.melvimex.learnup.views

import info.melvimex.learnup.BaseView
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.CourseMaterial
import info.melvimex.learnup.models.CourseObjective
import info.melvimex.learnup.models.Enrolment
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Applies OneExecutionStateStrategy to every method declared here, so each queued call is
 * delivered once.
 */
@StateStrategyType(value = OneExecutionStateStrategy::class)
interface CourseDetailView : BaseView {

    fun setUI()

    fun setListeners()

    fun setTabLayout()

    fun onEnrolled()

    fun onUnrolled()

    fun openMarketplace()

    fun openEnrolledCourse(enrolled: Enrolment)

    fun openLogin()

    fun setOutline(outlineList: ArrayList<CourseObjective>, course: Course)

    fun setInventory(inventoryList: ArrayList<CourseMaterial>, hasInventory: Boolean)

    fun setHighlights(notebook: Course.Notebook, hasNotebook: Boolean)

    fun continueCourse(enrolmentId: String)

    fun showLeaveText()

    fun setCourseDetails(incomingCourse: Course)

    fun setEnrollments(enrolment: Enrolment?)
}
