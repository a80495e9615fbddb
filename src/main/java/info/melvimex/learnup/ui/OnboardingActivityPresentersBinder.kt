/*
 * A Moxy presenter binder for OnboardingActivity that declares its single presenter field. Moxy
 * uses providePresenter to create an OnboardingPresenter and bind to store it in the activity's
 * presenter field.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.OnboardingPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * presenter binder for OnboardingActivity
 */
class `OnboardingActivity$$PresentersBinder` : moxy.PresenterBinder<OnboardingActivity>() {

    override fun getPresenterFields(): List<PresenterField<in OnboardingActivity>> {
        // The capacity of 1 matches the one field added below.
        val presenterFields = ArrayList<PresenterField<in OnboardingActivity>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<OnboardingActivity>("presenter", null, OnboardingPresenter::class.java) {

        override fun bind(target: OnboardingActivity, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy passes a presenter of any other type.
            target.presenter = presenter as OnboardingPresenter
        }

        override fun providePresenter(target: OnboardingActivity): MvpPresenter<*> {
            return OnboardingPresenter()
        }
    }
}
