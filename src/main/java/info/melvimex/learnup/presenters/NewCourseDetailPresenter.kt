/*
 * Drives a course-detail screen. start asks the view to fill itself, getMaterials loads the
 * materials of a course, and leave calls the unroll endpoint for a course id. Both requests build
 * a RestService from retrofitV2, run on the io scheduler and report to the view on the main
 * thread. They show progress on subscribe and hide it on the first result or on error. A failed
 * materials load only hides the materials section, while a failed unroll shows the server error
 * message.
 */
package info.melvimex.learnup.presenters

import android.content.Context
import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.CourseMaterial
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.views.NewCourseDetailView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState

@InjectViewState
class NewCourseDetailPresenter : BasePresenter<NewCourseDetailView>() {
    override fun start(context: Context) {
        super.start(context)
        this.context = context
        // fill runs on every start call, after the context has been stored.
        viewState.fill()
    }

    fun handleBackClick() {
        viewState.finishScreen()
    }

    fun getMaterials(courseId: String) {
        retrofitV2.create(RestService::class.java)
            .getCourseMaterials(
                courseId
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<ArrayList<CourseMaterial>> {
                override fun onSubscribe(d: Disposable) {
                    viewState.showProgress()
                }

                override fun onNext(materials: ArrayList<CourseMaterial>) {
                    viewState.hideProgress()
                    // An empty list hides the materials section instead of passing zero items to
                    // showMaterials.
                    if (materials.size == 0) {
                        viewState.hideMaterials()
                    } else {
                        viewState.showMaterials(materials)
                    }
                }

                override fun onError(e: Throwable) {
                    viewState.hideProgress()
                    // A failed load is not reported to the user; the section is hidden just as it
                    // is for an empty list.
                    viewState.hideMaterials()
                }

                override fun onComplete() {}
            })
    }

    fun leave(id: String) {
        retrofitV2.create(RestService::class.java)
            .unroll(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<List<Course>> {
                override fun onSubscribe(d: Disposable) {
                    viewState.showProgress()
                }

                override fun onNext(entries: List<Course>) {
                    viewState.hideProgress()
                    // The returned course list is ignored, and any emitted value counts as a
                    // successful unroll.
                    viewState.onUnrolled()
                }

                override fun onError(e: Throwable) {
                    viewState.hideProgress()
                    // ErrorHandler converts the throwable with the retrofit instance, and the
                    // resulting msg is what the view displays.
                    val error = ErrorHandler.getRetrofitError(retrofit, e)
                    viewState.showError(error.msg)
                }

                override fun onComplete() {}
            })
    }
}
