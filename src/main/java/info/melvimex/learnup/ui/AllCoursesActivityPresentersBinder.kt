/*
 * Connects AllCoursesActivity's presenter field to Moxy. It lists one PresenterField named
 * "presenter", builds a new AllCoursesPresenter when one is requested, and casts it back when
 * binding.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.AllCoursesPresenter

import java.util.ArrayList

import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * @see AllCoursesPresenter
 */
open class `AllCoursesActivity$$PresentersBinder` : moxy.PresenterBinder<AllCoursesActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in AllCoursesActivity>> {
        // The list holds exactly one entry, matching the activity's single injected presenter.
        val presenterFields = ArrayList<PresenterField<in AllCoursesActivity>>(1)

        presenterFields.add(PresenterBinder())

        return presenterFields
    }

    open inner class PresenterBinder : PresenterField<AllCoursesActivity>("presenter", null, AllCoursesPresenter::class.java) {
        override fun bind(target: AllCoursesActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AllCoursesPresenter
        }

        override fun providePresenter(delegateView: AllCoursesActivity): MvpPresenter<*>? {
            return AllCoursesPresenter()
        }

    }

}
