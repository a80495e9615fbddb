/*
 * Loads marketplace listings for a category and, when a course is picked, decides whether to show
 * its details or resume the user's enrolment in it. Every request builds a RestService from
 * retrofitV2, runs on the I/O scheduler and delivers callbacks on the main thread. Each request
 * shows progress when it subscribes and hides it on a result or an error. checkCourseStatus is the
 * entry point for a picked course. A logged-out user goes straight to getCourseDetail, while a
 * logged-in user first has the enrolment status fetched, which leads to getCourse on success and
 * getCourseDetail on failure. The presenter holds no fields of its own and relies on retrofitV2,
 * retrofit and context from BasePresenter.
 */
package info.melvimex.learnup.presenters

import com.google.gson.Gson

import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.Enrolment
import info.melvimex.learnup.models.MarketPlaceResponse
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.views.AllCoursesView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

@InjectViewState
class AllCoursesPresenter : BasePresenter<AllCoursesView>() {

    /**
     * Passes the whole list for the category to the view in one onMarketPlaceFetched call. A
     * failure is turned into a readable message by ErrorHandler and shown.
     */
    fun getAllCourses(category: String) {
        retrofitV2!!.create(RestService::class.java)
                .getAllCourses(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<ArrayList<MarketPlaceResponse>> {
                    override fun onSubscribe(d: Disposable) {
                        // Progress appears as soon as the request is subscribed, before any
                        // network reply arrives.
                        viewState.showProgress()
                    }

                    override fun onNext(marketPlaceResponses: ArrayList<MarketPlaceResponse>) {
                        viewState.hideProgress()
                        viewState.onMarketPlaceFetched(marketPlaceResponses)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        val retrofitError = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(retrofitError.msg)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Opens the plain course page. A failed fetch only hides progress and shows no message, so the
     * user stays on the list.
     */
    private fun getCourseDetail(courseId: String) {
        retrofitV2!!.create(RestService::class.java)
                .getCourseDetails(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<Course> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onComplete() {}

                    override fun onNext(result: Course) {
                        viewState.hideProgress()
                        viewState.openCourseDetail(result)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                    }
                })
    }

    /**
     * Opens the course at the enrolment given by id.
     */
    private fun getCourse(courseId: String, id: String) {
        // The enrolment id is not used for the request; it is handed unchanged to continueCourse
        // along with the fetched course.
        retrofitV2!!.create(RestService::class.java)
                .getCourseDetails(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<Course> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onNext(result: Course) {
                        viewState.hideProgress()
                        viewState.continueCourse(result, id)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Login state decides the path, so a guest never triggers the enrolment request.
     */
    fun checkCourseStatus(courseId: String) {
        val cacheHelper = CacheHelper.getInstance(context)

        // This throws if CacheHelper.getInstance yields null, for example when context is not yet
        // set.
        if (!cacheHelper!!.isUserLoggedIn) {
            getCourseDetail(courseId)
        } else {
            retrofitV2!!.create(RestService::class.java)
                    .getEnrolmentStatus(courseId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {
                            viewState.showProgress()
                        }

                        override fun onNext(result: Any) {
                            viewState.hideProgress()
                            // The result is typed Any, so it is serialised back to JSON and parsed
                            // as Enrolment to reach its id.
                            val enrolment = Gson().fromJson(Gson().toJson(result), Enrolment::class.java)
                            // This throws if the payload parses to null, for example when the body
                            // is JSON null. In that case no course is opened.
                            getCourse(courseId, enrolment!!.id)
                        }

                        // Not enrolled: fall back to showing the course details
                        override fun onError(e: Throwable) {
                            viewState.hideProgress()
                            getCourseDetail(courseId)
                        }

                        override fun onComplete() {

                        }
                    })
        }
    }




    /**
     * The presenter leaves closing the screen entirely to the view.
     */
    fun handleBackClick() {
        viewState.finishScreen()
    }
}
