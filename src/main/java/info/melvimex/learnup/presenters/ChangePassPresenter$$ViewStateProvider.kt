/*
 * Supplies Moxy with a new ChangePassView$$State each time it asks for the view state of
 * ChangePassPresenter.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`ChangePassView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ChangePassPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangePassView$$State`()
    }
}
