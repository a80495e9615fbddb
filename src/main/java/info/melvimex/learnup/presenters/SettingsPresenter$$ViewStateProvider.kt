/*
 * Supplies the Moxy view state for SettingsPresenter: each getViewState call returns a new
 * SettingsView$$State instance.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`SettingsView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SettingsView$$State`()
    }
}
