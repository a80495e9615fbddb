/*
 * Supplies Moxy with the view state for ForgotPassPresenter; each getViewState call returns a new
 * ForgotPassView$$State instance.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`ForgotPassView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ForgotPassPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ForgotPassView$$State`()
    }
}
