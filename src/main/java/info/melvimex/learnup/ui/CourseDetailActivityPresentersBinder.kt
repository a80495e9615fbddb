/*
 * Lets Moxy create the activity's one presenter and inject it. getPresenterFields lists a single
 * field; its providePresenter builds a new CourseDetailPresenter, and its bind stores that
 * presenter in the activity's presenter property.
 */
package info.melvimex.learnup.ui

import info.melvimex.learnup.presenters.CourseDetailPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CourseDetailActivity$$PresentersBinder` : moxy.PresenterBinder<CourseDetailActivity>() {

    override fun getPresenterFields(): List<PresenterField<in CourseDetailActivity>> {
        val presenters = ArrayList<PresenterField<in CourseDetailActivity>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    /**
     * Describes the field named "presenter", with a null tag, typed by CourseDetailPresenter's
     * class.
     */
    inner class PresenterBinder : PresenterField<CourseDetailActivity>(
            "presenter",
            null,
            CourseDetailPresenter::class.java) {

        override fun bind(target: CourseDetailActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as CourseDetailPresenter
        }

        override fun providePresenter(delegateTag: CourseDetailActivity): MvpPresenter<*> {
            return CourseDetailPresenter()
        }
    }
}
