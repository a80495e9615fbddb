/*
 * Supplies Moxy with the view state for NewCourseDetailPresenter; each getViewState call returns a
 * new NewCourseDetailView$$State instance.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`NewCourseDetailView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `NewCourseDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `NewCourseDetailView$$State`()
    }
}
