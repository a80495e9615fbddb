/*
 * Tells the Moxy presenter framework how to fill the presenter field of CreatorProfileActivity. It
 * reports one field, keyed by the string "presenter". For that field, providePresenter creates a
 * new CreatorProfilePresenter, and bind then stores it on the activity.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.CreatorProfilePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CreatorProfileActivity$$PresentersBinder` : moxy.PresenterBinder<CreatorProfileActivity>() {

    override fun getPresenterFields(): List<PresenterField<in CreatorProfileActivity>> {
        val presenterFields = java.util.ArrayList<PresenterField<in CreatorProfileActivity>>(1)

        presenterFields.add(PresenterBinder())

        return presenterFields
    }


    inner class PresenterBinder : PresenterField<CreatorProfileActivity>(
            "presenter",
            null,
            CreatorProfilePresenter::class.java
    ) {

        override fun bind(delegated: CreatorProfileActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over a presenter of any other type.
            delegated.presenter = presenter  as  CreatorProfilePresenter
        }

        override fun providePresenter(delegated: CreatorProfileActivity): MvpPresenter<*> = CreatorProfilePresenter()

    }

}
