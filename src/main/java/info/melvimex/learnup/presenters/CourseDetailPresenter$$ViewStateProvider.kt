/*
 * Supplies a fresh `CourseDetailView$$State` as the view state that Moxy uses for
 * `CourseDetailPresenter`.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`CourseDetailView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CourseDetailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CourseDetailView$$State`()
    }
}
