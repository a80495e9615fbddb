/*
 * Declares the notifications screen's calls on top of BaseView; the interface-level annotation
 * gives each of them the one-execution command strategy.
 */
package info.melvimex.learnup.views

import info.melvimex.learnup.BaseView
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.Notification
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface NotificationsView : BaseView {
    fun setListeners()
    fun setNotifications(notificationList: ArrayList<Notification>)
    fun openCourse(course: Course, id: String)
    fun hideSwipeRefresh()
}
