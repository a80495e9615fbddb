/*
 * Binds the activity's presenter for Moxy: the one field descriptor returned by getPresenterFields
 * builds a fresh ChangePassPresenter through providePresenter, and bind then stores the presenter
 * it is handed into the activity's lateinit presenter field. The activity reads that field in its
 * click handlers and in onResume, so binding must happen before either runs.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.ChangePassPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name.
class `ChangePasswordActivity$$PresentersBinder` : moxy.PresenterBinder<ChangePasswordActivity>() {

    override fun getPresenterFields(): List<PresenterField<in ChangePasswordActivity>> {
        return ArrayList<PresenterField<in ChangePasswordActivity>>(1).apply {
            add(PresenterBinder())
        }
    }

    inner class PresenterBinder :
        PresenterField<ChangePasswordActivity>("presenter", null, ChangePassPresenter::class.java) {

        override fun bind(target: ChangePasswordActivity, presenter: MvpPresenter<*>) {
            // The cast holds only while the presenter passed in is the one providePresenter built;
            // any other type throws ClassCastException here.
            target.presenter = presenter as ChangePassPresenter
        }

        override fun providePresenter(target: ChangePasswordActivity): MvpPresenter<*> =
            ChangePassPresenter()
    }

}
