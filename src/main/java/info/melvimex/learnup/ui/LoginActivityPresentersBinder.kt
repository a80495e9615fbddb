/*
 * Connects LoginActivity's presenter property to Moxy. A single field is reported. A fresh
 * LoginPresenter is created when Moxy needs one, and bind casts the supplied presenter into the
 * activity.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.LoginPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `LoginActivity$$PresentersBinder` : moxy.PresenterBinder<LoginActivity>() {
  override fun getPresenterFields(): MutableList<PresenterField<in LoginActivity>> {
    val presenterFields = ArrayList<PresenterField<in LoginActivity>>(1)
    presenterFields.add(PresenterBinder())
    return presenterFields
  }
  inner class PresenterBinder : PresenterField<LoginActivity>("presenter", null, LoginPresenter::class.java) {
    override fun bind(target: LoginActivity, presenter: MvpPresenter<*>) {
      target.presenter = presenter as LoginPresenter
    }
    /**
     * A new instance is returned on each call, and the activity argument is not used.
     */
    override fun providePresenter(delegateTag: LoginActivity): MvpPresenter<*> {
      return LoginPresenter()
    }
  }
}
