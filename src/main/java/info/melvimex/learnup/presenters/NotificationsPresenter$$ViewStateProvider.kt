/*
 * Supplies Moxy with the view state for NotificationsPresenter; each getViewState call returns a
 * new NotificationsView$$State instance.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`NotificationsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `NotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `NotificationsView$$State`()
    }
}
