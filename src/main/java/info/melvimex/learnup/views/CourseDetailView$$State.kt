/*
 * Records each call made on a CourseDetailView as a command object and forwards it to every
 * attached view, so calls from the presenter are not lost while no view is attached. Each override
 * builds its command and passes it to viewCommands.beforeApply. It then either returns because no
 * view is attached, or calls the same method on each view and reports afterApply. The inner
 * command classes hold the call's arguments and repeat the call in apply when Moxy replays the
 * queue to a newly attached view. All commands use OneExecutionStateStrategy, so a queued call is
 * delivered once and then removed.
 */
package info.melvimex.learnup.views

import android.widget.EditText
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.CourseMaterial
import info.melvimex.learnup.models.CourseObjective
import info.melvimex.learnup.models.Enrolment
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements CourseDetailView itself, so a presenter calls this object as if it were the view; the
 * views set and the viewCommands queue come from MvpViewState.
 */
class `CourseDetailView$$State` : MvpViewState<CourseDetailView>(), CourseDetailView {
    override fun setUI() {
        val command = SetUICommand()
        // Queues the command before anything else; under OneExecutionStateStrategy it stays queued
        // until afterApply removes it, which is how a call made with no view attached still
        // reaches the next view that attaches.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so the command is left in the queue; for example, setUI
        // called while the screen is detached runs once when a view attaches instead of being
        // dropped.
        if (hasNotView()) return

        // Every attached view receives the call, so with two views attached each sees setUI
        // exactly once.
        for (view in views) {
            view.setUI()
        }

        // Runs only after delivery so the strategy can discard the command; without this step the
        // call would be replayed again on every reattach.
        viewCommands.afterApply(command)
    }

    override fun setListeners() {
        val command = SetListenersCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setListeners()
        }

        viewCommands.afterApply(command)
    }

    override fun setTabLayout() {
        val command = SetTabLayoutCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setTabLayout()
        }

        viewCommands.afterApply(command)
    }

    /**
     * onEnrolled and onUnrolled are separate commands with no arguments, so a replay repeats only
     * the event and not any enrolment data.
     */
    override fun onEnrolled() {
        val command = OnEnrolledCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onEnrolled()
        }

        viewCommands.afterApply(command)
    }

    override fun onUnrolled() {
        val command = OnUnrolledCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.onUnrolled()
        }

        viewCommands.afterApply(command)
    }

    override fun openMarketplace() {
        val command = OpenMarketplaceCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openMarketplace()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The Enrolment is captured in the command, so a replay after reattach passes the same object
     * that was given here.
     */
    override fun openEnrolledCourse(enrolled: Enrolment) {
        val command = OpenEnrolledCourseCommand(enrolled)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openEnrolledCourse(enrolled)
        }

        viewCommands.afterApply(command)
    }

    override fun openLogin() {
        val command = OpenLoginCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openLogin()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command stores outlineList and course by reference, so a replay delivers whatever the
     * list holds at that moment, including changes made after this call.
     */
    override fun setOutline(outlineList: ArrayList<CourseObjective>, course: Course) {
        val command = SetOutlineCommand(outlineList, course)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setOutline(outlineList, course)
        }

        viewCommands.afterApply(command)
    }

    /**
     * hasInventory travels with the list, so the view gets both values together, including when it
     * receives them later on replay.
     */
    override fun setInventory(inventoryList: ArrayList<CourseMaterial>, hasInventory: Boolean) {
        val command = SetInventoryCommand(inventoryList, hasInventory)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setInventory(inventoryList, hasInventory)
        }

        viewCommands.afterApply(command)
    }

    override fun setHighlights(notebook: Course.Notebook, hasNotebook: Boolean) {
        val command = SetHighlightsCommand(notebook, hasNotebook)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setHighlights(notebook, hasNotebook)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The enrolment id string is stored as given and is not checked here; an empty string is
     * queued and forwarded like any other.
     */
    override fun continueCourse(enrolmentId: String) {
        val command = ContinueCourseCommand(enrolmentId)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.continueCourse(enrolmentId)
        }

        viewCommands.afterApply(command)
    }

    override fun showLeaveText() {
        val command = ShowLeaveTextCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showLeaveText()
        }

        viewCommands.afterApply(command)
    }

    override fun setCourseDetails(incomingCourse: Course) {
        val command = SetCourseDetailsCommand(incomingCourse)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setCourseDetails(incomingCourse)
        }

        viewCommands.afterApply(command)
    }

    /**
     * A null enrolment is queued and forwarded unchanged; this method handles null and non-null
     * values the same way.
     */
    override fun setEnrollments(enrolment: Enrolment?) {
        val command = SetEnrollmentsCommand(enrolment)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setEnrollments(enrolment)
        }

        viewCommands.afterApply(command)
    }

    override fun start() {
        val command = StartCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.start()
        }

        viewCommands.afterApply(command)
    }

    override fun hideProgress() {
        val command = HideProgressCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.hideProgress()
        }

        viewCommands.afterApply(command)
    }

    /**
     * This overload and the no-argument showProgress below need different command classes,
     * ShowProgressCommand and ShowProgress1Command, because both calls have the same name.
     */
    override fun showProgress(message: String) {
        val command = ShowProgressCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgress(message)
        }

        viewCommands.afterApply(command)
    }

    override fun showProgress() {
        val command = ShowProgress1Command()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showProgress()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The String and Int overloads of showError map to ShowErrorCommand and ShowError1Command, and
     * each replays its own overload.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun showError(message: Int) {
        val command = ShowError1Command(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }

    override fun setViews() {
        val command = SetViewsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setViews()
        }

        viewCommands.afterApply(command)
    }

    /**
     * The command keeps the EditText widget it was given, and a replay passes that same instance
     * to whichever view is attached.
     */
    override fun setEmptyError(editText: EditText) {
        val command = SetEmptyErrorCommand(editText)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setEmptyError(editText)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Both the widget and the error text are stored, so a delayed delivery shows the text given at
     * call time.
     */
    override fun setSpecificError(editText: EditText, error: String) {
        val command = SetSpecificErrorCommand(editText, error)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setSpecificError(editText, error)
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.openUrl(url)
        }

        viewCommands.afterApply(command)
    }


    /**
     * Each command pairs a method tag with the strategy class; apply repeats the call with the
     * stored arguments and is what Moxy invokes when replaying the queue.
     */
    inner class OpenUrlCommand(val url: String) : ViewCommand<CourseDetailView>("openUrl", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.openUrl(url)
        }
    }

    inner class ShowMessageCommand(val message: String) : ViewCommand<CourseDetailView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.showMessage(message)
        }
    }

    inner class SetSpecificErrorCommand(val editText: EditText, val error: String) : ViewCommand<CourseDetailView>("setSpecificError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setSpecificError(editText, error)
        }
    }

    inner class SetEmptyErrorCommand(val editText: EditText) : ViewCommand<CourseDetailView>("setEmptyError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setEmptyError(editText)
        }
    }

    inner class SetViewsCommand : ViewCommand<CourseDetailView>("setViews", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setViews()
        }
    }

    /**
     * Shares the showError tag with ShowErrorCommand; the two differ only by class and by argument
     * type, an Int here.
     */
    inner class ShowError1Command(val message: Int) : ViewCommand<CourseDetailView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.showError(message)
        }
    }

    inner class ShowErrorCommand(val message: String) : ViewCommand<CourseDetailView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.showError(message)
        }
    }

    /**
     * Shares the showProgress tag with ShowProgressCommand but carries no message, so a replay
     * calls the no-argument overload.
     */
    inner class ShowProgress1Command : ViewCommand<CourseDetailView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.showProgress()
        }
    }

    inner class ShowProgressCommand(val message: String) : ViewCommand<CourseDetailView>("showProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.showProgress(message)
        }
    }

    inner class HideProgressCommand : ViewCommand<CourseDetailView>("hideProgress", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.hideProgress()
        }
    }

    inner class StartCommand : ViewCommand<CourseDetailView>("start", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.start()
        }
    }

    /**
     * The nullable enrolment is stored as is, so a null given to setEnrollments is replayed as
     * null.
     */
    inner class SetEnrollmentsCommand(val enrolment: Enrolment?) : ViewCommand<CourseDetailView>("setEnrollments", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setEnrollments(enrolment)
        }
    }

    inner class SetCourseDetailsCommand(val incomingCourse: Course) : ViewCommand<CourseDetailView>("setCourseDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setCourseDetails(incomingCourse)
        }
    }

    inner class ShowLeaveTextCommand : ViewCommand<CourseDetailView>("showLeaveText", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.showLeaveText()
        }
    }

    inner class ContinueCourseCommand(val enrolmentId: String) : ViewCommand<CourseDetailView>("continueCourse", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.continueCourse(enrolmentId)
        }
    }

    /**
     * notebook and hasNotebook are stored together and replayed in the same call, so the view
     * never receives one without the other.
     */
    inner class SetHighlightsCommand(val notebook: Course.Notebook, val hasNotebook: Boolean) : ViewCommand<CourseDetailView>("setHighlights", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setHighlights(notebook, hasNotebook)
        }
    }

    inner class SetInventoryCommand(val inventoryList: ArrayList<CourseMaterial>, val hasInventory: Boolean) : ViewCommand<CourseDetailView>("setInventory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setInventory(inventoryList, hasInventory)
        }
    }

    inner class SetOutlineCommand(val outlineList: ArrayList<CourseObjective>, val course: Course) : ViewCommand<CourseDetailView>("setOutline", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setOutline(outlineList, course)
        }
    }

    inner class OpenLoginCommand : ViewCommand<CourseDetailView>("openLogin", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.openLogin()
        }
    }

    inner class OpenEnrolledCourseCommand(val enrolled: Enrolment) : ViewCommand<CourseDetailView>("openEnrolledCourse", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.openEnrolledCourse(enrolled)
        }
    }

    inner class OpenMarketplaceCommand : ViewCommand<CourseDetailView>("openMarketplace", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.openMarketplace()
        }
    }

    inner class OnUnrolledCommand : ViewCommand<CourseDetailView>("onUnrolled", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.onUnrolled()
        }
    }

    inner class OnEnrolledCommand : ViewCommand<CourseDetailView>("onEnrolled", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.onEnrolled()
        }
    }

    inner class SetTabLayoutCommand : ViewCommand<CourseDetailView>("setTabLayout", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setTabLayout()
        }
    }

    inner class SetListenersCommand : ViewCommand<CourseDetailView>("setListeners", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setListeners()
        }
    }

    /**
     * Like the other commands without arguments, replaying it only repeats the call, so running it
     * twice is left to the view to handle.
     */
    inner class SetUICommand : ViewCommand<CourseDetailView>("setUI", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CourseDetailView) {
            view.setUI()
        }
    }

}
