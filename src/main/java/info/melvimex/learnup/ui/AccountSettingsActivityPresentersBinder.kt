/*
 * Connects AccountSettingsActivity's presenter field to Moxy. It registers one PresenterField for
 * the field named "presenter". When Moxy asks for a presenter it builds a new
 * AccountSettingsPresenter, and bind then assigns it to the activity.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.AccountSettingsPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * @see AccountSettingsPresenter
 */
open class `AccountSettingsActivity$$PresentersBinder` : moxy.PresenterBinder<AccountSettingsActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AccountSettingsActivity>> {
        val presenterFields = ArrayList<PresenterField<in AccountSettingsActivity>>(1)

        presenterFields.add(PresenterBinder())

        return presenterFields
    }

    open inner class PresenterBinder : PresenterField<AccountSettingsActivity>("presenter", null, AccountSettingsPresenter::class.java) {
        override fun bind(target: AccountSettingsActivity, presenter: MvpPresenter<*>) {
            // The cast succeeds because providePresenter is the source and only ever returns an
            // AccountSettingsPresenter.
            target.presenter = presenter as AccountSettingsPresenter
        }

        override fun providePresenter(delegateView: AccountSettingsActivity): MvpPresenter<*>? {
            return AccountSettingsPresenter()
        }

    }

}
