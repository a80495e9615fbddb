/*
 * Drives the course detail screen by checking enrolment and calling the course endpoints.
 * Enrolment is judged from the cached user in CacheHelper and the shared
 * `DiscoverFragment.userCourses` list. Each network method builds a RestService from retrofitV2
 * and runs the call on the io scheduler. It then delivers callbacks on the main thread:
 * onSubscribe shows progress, and the result or error hides it and goes to the view state. `start`
 * must run before any method that reads `context`. `decideEnroll`, `enroll` and `unroll` together
 * keep the shared course list, the cached user and the server in step.
 */
package info.melvimex.learnup.presenters

import android.content.Context
import android.content.Intent

import com.google.gson.Gson

import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.R
import info.melvimex.learnup.fragments.DiscoverFragment
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.CourseObjective
import info.melvimex.learnup.models.Enrolment
import info.melvimex.learnup.ui.LoginActivity
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.views.CourseDetailView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

@InjectViewState
class CourseDetailPresenter : BasePresenter<CourseDetailView>() {
    /**
     * Stores the context that later CacheHelper lookups and the login intent in `continueCourse`
     * read, so it has to be called before those methods.
     */
    override fun start(ctx: Context) {
        super.start(ctx)
        context = ctx
    }

    /**
     * Toggles enrolment for the course. With no cached user it only opens login. The shared list
     * is edited as soon as the request is made, whatever the request's outcome.
     */
    fun decideEnroll(courseId: String, course: Course) {
        val sp = CacheHelper.getInstance(context)
        if (sp.user == null) {
            viewState.openLogin()
        } else {
            var isEnrolled = false
            var indexIfEnrolled = -1
            var i = 0

            // Scans by id and stops at the first match, so `i` holds that entry's position for the
            // removal below.
            for (userCourse in DiscoverFragment.userCourses) {
                if (userCourse.id.equals(courseId)) {
                    indexIfEnrolled = i
                    isEnrolled = true
                    break
                }
                i++
            }
            // For example, if the match is at index 2, the unroll request starts and entry 2 is
            // removed. With no match, the enroll request starts and `course` is appended to the
            // end of the list.
            if (isEnrolled) {
                unroll(courseId)
                DiscoverFragment.userCourses.removeAt(indexIfEnrolled)
            } else {
                enroll(courseId)
                DiscoverFragment.userCourses.add(course)
            }
        }
    }

    /**
     * Fetches one course and passes it to `setCourseDetails`. Errors show the raw throwable
     * message rather than going through ErrorHandler.
     */
    fun getCourseDetail(courseId: String) {
        val restService = retrofitV2
                .create(RestService::class.java)
        restService.getCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<Course> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onNext(incomingCourse: Course) {
                        viewState.hideProgress()
                        viewState.setCourseDetails(incomingCourse)
                    }

                    override fun onError(error: Throwable) {
                        viewState.hideProgress()
                        viewState.showError(error.message.toString())
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Picks the string resource for the enrol button. If the user is signed in and enrolled, it
     * returns "continue" and, as a side effect, tells the view to show the leave text. If signed
     * in, not enrolled and journey-related, it returns the preview label. In every other case,
     * including signed out, it returns `label_enroll`.
     */
    fun getEnrollString(courseId: String, isJourneyRelated: Boolean): Int {
        val sp = CacheHelper.getInstance(context)
        if (sp.user != null) { //this means we have an authorized member
            //decide enroll text
            var isEnrolled = false
            for (userCourse in DiscoverFragment.userCourses) {
                if (userCourse.id.equals(courseId)) {
                    isEnrolled = true
                    break
                }
            }
            if (isEnrolled) {
                viewState.showLeaveText()
                return R.string.continuee
            } else if (isJourneyRelated) {
                return R.string.course_detail_preview
            } else {
                return R.string.label_enroll
            }
        } else {
            return R.string.label_enroll
        }
    }

    /**
     * Loads the enrolment for `course.id` and hands it to `setEnrollments`.
     */
    fun getEnrolment(course: Course) {
        val restService = retrofitV2
                .create(RestService::class.java)
        restService.getEnrolment(course.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<Enrolment> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onNext(enrolment: Enrolment) {
                        viewState.hideProgress()
                        viewState.setEnrollments(enrolment)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        // The error is turned into a message using `retrofit`, not the retrofitV2
                        // instance that made the call.
                        val err = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(err.msg)
                    }

                    override fun onComplete() {

                    }

                })
    }

    /**
     * If logged in, asks for the enrolment status and lets the view continue the course. Otherwise
     * it starts LoginActivity with NEW_TASK and CLEAR_TASK. Those flags replace the current task,
     * so Back does not come back here.
     */
    fun continueCourse(courseId: String) {
        val sp = CacheHelper.getInstance(context)
        if (sp.isUserLoggedIn) {
            val restService = retrofitV2
                    .create(RestService::class.java)
            restService.getEnrolmentStatus(courseId)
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
                            // The response is typed as Any, so it is serialised back to JSON and
                            // parsed again to get an Enrolment; its id is what the view receives.
                            val enrolment = Gson().fromJson(Gson().toJson(result), Enrolment::class.java)
                            viewState.continueCourse(enrolment.id)

                        }

                        // Failures only hide progress; no message is shown to the user.
                        override fun onError(e: Throwable) {
                            viewState.hideProgress()
                        }

                        override fun onComplete() {

                        }
                    })
        } else {
            val intent = Intent(context, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    /**
     * Enrols the user on the server and, on success, opens the matching enrolment from the
     * returned list.
     */
    fun enroll(courseId: String) {
        val restService = retrofitV2
                .create(RestService::class.java)
        restService.enroll(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<List<Enrolment>> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    // The response lists enrolments. The last one whose courseId matches is opened;
                    // with no match the user stays on this screen.
                    override fun onNext(courses: List<Enrolment>) {
                        viewState.hideProgress()
                        var enrolment: Enrolment? = null
                        // The whole list is walked without breaking, so if two entries share the
                        // courseId, the later one wins.
                        for (e in courses) {
                            if (e.courseId.equals(courseId)) {
                                enrolment = e
                            }
                        }
                        // `onEnrolled` fires even when no entry matched.
                        viewState.onEnrolled()
                        if (enrolment != null) viewState.openEnrolledCourse(enrolment)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        val err = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(err.msg)
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Leaves the course on the server. It then replaces the cached user's course list with the
     * list the server returns and sends the user back to the marketplace.
     */
    fun unroll(courseId: String) {
        val restService = retrofitV2
                .create(RestService::class.java)
        restService.unroll(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<List<Course?>?> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onNext(entries: List<Course?>) {
                        viewState.hideProgress()
                        val sp = CacheHelper.getInstance(context)
                        val user = sp.user
                        // Clear followed by addAll replaces the whole list; an empty response
                        // leaves the user with no courses. `updateUser` saves the result, so later
                        // CacheHelper reads see it.
                        user.courses.clear()
                        user.courses.addAll(entries)
                        CacheHelper.getInstance(context).updateUser(user)
                        viewState.onUnrolled()
                        viewState.openMarketplace()
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        val err = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(err.msg)
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Back always leads to the marketplace, whatever state the screen is in.
     */
    fun handleBackClick() {
        viewState.openMarketplace()
    }


    /**
     * Applies the same membership test as `getEnrollString` without touching the view. It returns
     * false when no user is cached, even if the shared list holds the course.
     */
    fun isEnrolled(courseId: String): Boolean {
        var hasIt = false
        val sp = CacheHelper.getInstance(context)
        if (sp.user != null) {
            for (userCourse in DiscoverFragment.userCourses) {
                if (userCourse.id.equals(courseId)) {
                    hasIt = true
                    break
                }
            }
        }
        return hasIt
    }


    /**
     * Flattens the nested objective lists into one list and gives it to the view only in
     * onComplete. For example, `[[a,b],[c]]` becomes `[a,b,c]`. If several courses were emitted,
     * objectives from all of them would accumulate, but only the last course is passed on.
     */
    fun getOutline(courseId : String ) {
        val restService = retrofitV2
                .create(RestService::class.java)
        var courseOutline = Course()
        val outlineList = ArrayList<CourseObjective>()
        // subscribeOn still puts the request on io even though it comes after observeOn; callbacks
        // below still run on the main thread.
        restService.getCourseDetails(courseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())

                .subscribe(object : Observer<Course> {
                    override fun onNext(incomingCourse: Course) {
                        courseOutline = incomingCourse
                        val courseObjectives = incomingCourse.courseObjectives

                        for (subList in courseObjectives) {
                            for (item in subList) {
                                outlineList.add(item)
                            }
                        }
                    }

                    override fun onComplete() {
                        // On error, onComplete does not run, so the outline is never set.
                        viewState.setOutline(outlineList, courseOutline)
                        viewState.hideProgress()
                    }

                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onError(error: Throwable) {
                        viewState.hideProgress()
                        viewState.showError(error.message.toString())
                    }
                })
    }

}
