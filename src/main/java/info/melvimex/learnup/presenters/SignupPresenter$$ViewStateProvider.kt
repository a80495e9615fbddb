/*
 * Supplies Moxy with the view state for SignupPresenter by building a new SignupView$$State on
 * each getViewState call.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`SignupView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SignupPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SignupView$$State`()
    }
}
