/*
 * Each call to getViewState builds a new AccountSettingsView$$State, the Moxy view state that this
 * presenter's view commands go through.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`AccountSettingsView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AccountSettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AccountSettingsView$$State`()
    }
}
