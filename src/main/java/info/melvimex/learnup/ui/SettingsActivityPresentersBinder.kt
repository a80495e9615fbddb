/*
 * Lets Moxy fill SettingsActivity's presenter field. getPresenterFields lists the single
 * "presenter" field, providePresenter builds a new SettingsPresenter, and bind assigns it to the
 * activity.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.SettingsPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Presenter binder for [SettingsActivity].
class `SettingsActivity$$PresentersBinder` : moxy.PresenterBinder<SettingsActivity>() {
    inner class PresenterBinder : PresenterField<SettingsActivity>("presenter", null, SettingsPresenter::class.java) {
        override fun bind(target: SettingsActivity, presenter: MvpPresenter<*>) {
            // The cast relies on this field's presenters being created by providePresenter below.
            target.presenter = presenter as SettingsPresenter
        }

        override fun providePresenter(delegateTag: SettingsActivity): MvpPresenter<*> {
            return SettingsPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in SettingsActivity>> {
        return mutableListOf<PresenterField<in SettingsActivity>>(PresenterBinder())
    }
}
