/*
 * Connects ForgotPasswordActivity's presenter property to Moxy. getPresenterFields reports a
 * single field. providePresenter builds a new ForgotPassPresenter when one is needed, and bind
 * stores the presenter it is given into the activity.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.ForgotPassPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ForgotPasswordActivity$$PresentersBinder` : moxy.PresenterBinder<ForgotPasswordActivity>() {
  override fun getPresenterFields(): MutableList<PresenterField<in ForgotPasswordActivity>> {
    val presenterFields = ArrayList<PresenterField<in ForgotPasswordActivity>>(1)
    presenterFields.add(PresenterBinder())
    return presenterFields
  }
  inner class PresenterBinder : PresenterField<ForgotPasswordActivity>("presenter", null, ForgotPassPresenter::class.java) {
    override fun bind(target: ForgotPasswordActivity, presenter: MvpPresenter<*>) {
      // The cast throws ClassCastException if the presenter passed in is not a
      // ForgotPassPresenter.
      target.presenter = presenter as ForgotPassPresenter
    }
    override fun providePresenter(delegateTag: ForgotPasswordActivity): MvpPresenter<*> {
      return ForgotPassPresenter()
    }
  }
}
