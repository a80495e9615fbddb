/*
 * Supplies the Moxy view state for OnboardingPresenter: each getViewState call returns a new
 * OnboardingView$$State instance.
 */
package info.melvimex.learnup.presenters

import info.melvimex.learnup.views.`OnboardingView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `OnboardingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `OnboardingView$$State`()
    }
}
