/*
 * Registers the activity's presenter with Moxy. getPresenterFields returns one field named
 * "presenter". Its providePresenter builds a new NewCourseDetailPresenter, and its bind casts it
 * into the activity's lateinit field, which onCreate reads.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.NewCourseDetailPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `NewCourseDetailActivity$$PresentersBinder`() : moxy.PresenterBinder<NewCourseDetailActivity>() {


    override fun getPresenterFields(): List<PresenterField<in NewCourseDetailActivity>> {
        val list: MutableList<PresenterField<in NewCourseDetailActivity>> = ArrayList(1)
        list.add(PresenterBinder())
        return list
    }

    inner class PresenterBinder : PresenterField<NewCourseDetailActivity>("presenter", null, NewCourseDetailPresenter::class.java) {

        public override fun bind(target: NewCourseDetailActivity, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if handed any other presenter type.
            target.presenter = presenter as NewCourseDetailPresenter
        }

        public override fun providePresenter(target: NewCourseDetailActivity): MvpPresenter<*> {
            return NewCourseDetailPresenter()
        }
    }
}
