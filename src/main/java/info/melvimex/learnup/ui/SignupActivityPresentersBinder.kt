/*
 * Gives Moxy the single presenter field of SignupActivity: a PresenterField named "presenter" with
 * a null tag. providePresenter builds a new SignupPresenter, and bind writes the presenter Moxy
 * supplies into the activity's field.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.SignupPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SignupActivity$$PresentersBinder` : moxy.PresenterBinder<SignupActivity>() {
    inner class PresenterBinder : PresenterField<SignupActivity>(
            "presenter",
            null,
            SignupPresenter::class.java
    ) {
        override fun bind(target: SignupActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SignupPresenter
        }

        override fun providePresenter(delegated: SignupActivity): MvpPresenter<*>
            = SignupPresenter()

    }


    override fun getPresenterFields(): List<PresenterField<in SignupActivity>> {
        // The capacity of one matches the one field this activity declares.
        val presenters = ArrayList<PresenterField<in SignupActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }
}
