/*
 * Records each NotificationsView call as a command object and forwards it to whichever views are
 * attached. Every override takes the same path: build a command holding the arguments, pass it to
 * viewCommands.beforeApply, return if no view is attached, otherwise call the same method on each
 * attached view, then pass the command to afterApply. Every command is registered with
 * OneExecutionStateStrategy. Under that strategy the shared viewCommands queue keeps a call only
 * until it has been delivered once. The inner command classes replay a queued call onto a view
 * that attaches later.
 */
package info.melvimex.learnup.views

import android.widget.EditText
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.Notification
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Gets views, viewCommands and hasNotView from MvpViewState, and implements the view interface
 * itself so callers can use it in place of a real screen.
 */
class `NotificationsView$$State` : MvpViewState<NotificationsView>(), NotificationsView {

    override fun setListeners() {
        val command = SetListenersCommand()

        // beforeApply runs before the attached-view check, so the command is queued even when no
        // view exists yet. Under this strategy it is then delivered on the next attach.
        viewCommands.beforeApply(command)

        // With no view attached, returning here skips afterApply. That leaves the command in the
        // queue for a view that attaches later.
        if (hasNotView()) {
            return
        }

        // Each attached view gets the call: with two views attached, setListeners runs twice, once
        // per view.
        for (view in views) {
            view.setListeners()
        }

        // afterApply runs only after direct delivery. Under OneExecutionStateStrategy it removes
        // the command, so a later attach does not run it a second time.
        viewCommands.afterApply(command)
    }

    /**
     * The view state calls apply to replay a queued call onto a later view. The string passed to
     * the constructor is the command's tag.
     */
    inner class SetListenersCommand : ViewCommand<NotificationsView>("setListeners", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.setListeners()
        }
    }

    override fun setNotifications(notificationList: ArrayList<Notification>) {
        val command = SetNotificationsCommand(notificationList)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNotifications(notificationList)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the list reference it was given, not a copy. Any change made to that list
     * before a queued command is replayed shows up in what the view receives.
     */
    inner class SetNotificationsCommand(val notificationList: ArrayList<Notification>) : ViewCommand<NotificationsView>("setNotifications", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.setNotifications(notificationList)
        }
    }

    override fun openCourse(course: Course, id: String) {
        val command = OpenCourseCommand(course, id)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openCourse(course, id)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Both course and id travel with the command, so a replayed openCourse gets the same course
     * and id it was first called with.
     */
    inner class OpenCourseCommand(val course: Course, val id: String) : ViewCommand<NotificationsView>("openCourse", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.openCourse(course, id)
        }
    }

    override fun hideSwipeRefresh() {
        val command = HideSwipeRefreshCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideSwipeRefresh()
        }

        viewCommands.afterApply(command)
    }

    inner class HideSwipeRefreshCommand : ViewCommand<NotificationsView>("hideSwipeRefresh", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.hideSwipeRefresh()
        }
    }

    override fun start() {
        val command = StartCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.start()
        }

        viewCommands.afterApply(command)
    }

    inner class StartCommand : ViewCommand<NotificationsView>("start", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.start()
        }
    }

    override fun hideProgress() {
        val command = HideProgressCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }

    inner class HideProgressCommand : ViewCommand<NotificationsView>("hideProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.hideProgress()
        }
    }

    override fun showProgress(message: String) {
        val command = ShowProgressCommand(message)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowProgressCommand(val message: String) : ViewCommand<NotificationsView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.showProgress(message)
        }
    }

    override fun showProgress() {
        val command = ShowProgress1Command()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The 1 suffix only keeps this class apart from the String overload's ShowProgressCommand.
     * Both classes use the tag showProgress.
     */
    inner class ShowProgress1Command : ViewCommand<NotificationsView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.showProgress()
        }
    }

    override fun showError(message: String) {
        val command = ShowErrorCommand(message)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<NotificationsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.showError(message)
        }
    }

    override fun showError(message: Int) {
        val command = ShowError1Command(message)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries an Int message where ShowErrorCommand carries a String. The two command classes are
     * separate, yet both are tagged showError.
     */
    inner class ShowError1Command(val message: Int) : ViewCommand<NotificationsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.showError(message)
        }
    }

    override fun setViews() {
        val command = SetViewsCommand()

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setViews()
        }

        viewCommands.afterApply(command)
    }

    inner class SetViewsCommand : ViewCommand<NotificationsView>("setViews", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.setViews()
        }
    }

    override fun setEmptyError(editText: EditText) {
        val command = SetEmptyErrorCommand(editText)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setEmptyError(editText)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command holds the EditText itself, so that widget stays referenced for as long as the
     * command sits in the queue.
     */
    inner class SetEmptyErrorCommand(val editText: EditText) : ViewCommand<NotificationsView>("setEmptyError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.setEmptyError(editText)
        }
    }

    override fun setSpecificError(editText: EditText, error: String) {
        val command = SetSpecificErrorCommand(editText, error)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setSpecificError(editText, error)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Stores both the field and its error text, so a replayed call marks the same field with the
     * same message.
     */
    inner class SetSpecificErrorCommand(val editText: EditText, val error: String) : ViewCommand<NotificationsView>("setSpecificError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.setSpecificError(editText, error)
        }
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<NotificationsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.showMessage(message)
        }
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)

        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.openUrl(url)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The url is stored as given, and apply passes it unchanged to openUrl on the view.
     */
    inner class OpenUrlCommand(val url: String) : ViewCommand<NotificationsView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NotificationsView) {
            view.openUrl(url)
        }
    }
}
