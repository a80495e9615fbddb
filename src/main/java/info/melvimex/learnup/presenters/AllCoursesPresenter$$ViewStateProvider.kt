/*
 * Supplies Moxy with a new AllCoursesView$$State each time it asks for the view state of
 * AllCoursesPresenter.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`AllCoursesView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AllCoursesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AllCoursesView$$State`()
    }
}
