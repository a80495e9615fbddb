/*
 * Supplies a fresh `CreatorProfileView$$State` as the view state that Moxy uses for
 * `CreatorProfilePresenter`.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`CreatorProfileView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CreatorProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CreatorProfileView$$State`()
    }
}
