/*
 * Loads notifications, marks them read and opens the course behind a notification, reporting
 * everything to the view through viewState. start stores the context and triggers an initial load.
 * getNotifications keeps the latest emitted list and hands it to the view only when the stream
 * completes. readAll marks everything read, then reloads the list and posts
 * UnreadNotifsEvent(false) on the default EventBus. openCourse runs only for a logged-in user
 * according to CacheHelper. It chains two requests, first checking enrolment status and then
 * fetching course details, before asking the view to open the course.
 */
package info.melvimex.learnup.presenters

import android.content.Context
import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.Notification
import info.melvimex.learnup.models.UnreadNotifsEvent
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.views.NotificationsView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

@InjectViewState
class NotificationsPresenter : BasePresenter<NotificationsView>() {

    override fun start(incomingContext: Context?) {
        super.start(incomingContext)
        context = incomingContext
        // The initial load uses the normal progress indicator, not the swipe-refresh one.
        resume()
    }

    fun resume() {
        getNotifications(false)
    }

    /**
     * The swipe-refresh indicator already shows its own spinner, so this flag skips showProgress
     * and, on completion or failure, hides that indicator instead of progress.
     */
    fun getNotifications(isFromSwipeRefresh: Boolean) {
        // The list starts empty, so a stream that completes without emitting still gives the view
        // an empty list.
        var notificationList = ArrayList<Notification>()

        retrofitV2.create(
            RestService::class.java).getNotifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<ArrayList<Notification>> {
                override fun onComplete() {
                    // The list is pushed to the view only here, so after an error the view keeps
                    // whatever it showed before.
                    viewState.setNotifications(notificationList)
                    if (!isFromSwipeRefresh) {
                        viewState.hideProgress()
                    } else {
                        viewState.hideSwipeRefresh()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    if (!isFromSwipeRefresh) viewState.showProgress()
                }

                override fun onNext(incomingNotificationList: ArrayList<Notification>) {
                    // If more than one list arrives, each one replaces the previous one and only
                    // the last is shown.
                    notificationList = incomingNotificationList
                }

                override fun onError(error: Throwable) {
                    if (!isFromSwipeRefresh) {
                        viewState.hideProgress()
                    } else {
                        viewState.hideSwipeRefresh()
                    }
                    // When error.message is null, toString yields the text "null", and that text
                    // is what gets shown.
                    viewState.showError(error.message.toString())
                }
            })
    }

    fun readAll() {
        retrofitV2.create(
            RestService::class.java
        ).readAllNotifications().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<Void?>?> {
                override fun onComplete() {
                    viewState.hideProgress()
                }

                override fun onSubscribe(d: Disposable) {
                    viewState.showProgress()
                }

                override fun onNext(t: Response<Void?>) {
                    // Each successful mark-all triggers a full reload with its own progress show
                    // and hide, alongside the progress that onComplete below hides for readAll.
                    getNotifications(false)
                    EventBus.getDefault().post(UnreadNotifsEvent(false))
                }

                override fun onError(error: Throwable) {
                    viewState.hideProgress()
                    viewState.showError(error.message.toString())
                }
            })
    }

    fun readOne(id: String) {
        retrofitV2.create(RestService::class.java)
            .readNotification(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<Response<Void?>?> {

                override fun onComplete() {
                    viewState.hideProgress()
                }

                override fun onSubscribe(d: Disposable) {
                    viewState.showProgress()
                }

                override fun onError(error: Throwable) {
                    viewState.hideProgress()
                    viewState.showError(error.message.toString())
                }

                // The response is ignored, and unlike readAll, the list is not reloaded and no
                // event is posted.
                override fun onNext(t: Response<Void?>) {}
            })
    }

    /**
     * Reached only from openCourse after the enrolment-status call succeeds, and it shows progress
     * again for this second request.
     */
    private fun getCourse(courseId: String) {
        retrofitV2.create(RestService::class.java)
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
                    // The view receives both the course and its id, and progress is hidden only
                    // after the open request.
                    viewState.openCourse(result, result.id)
                    viewState.hideProgress()
                }

                override fun onError(e: Throwable) {
                    viewState.hideProgress()
                    viewState.showError(e.message.toString())
                }

                override fun onComplete() {}
            })
    }

    fun openCourse(courseId: String) {
        // When no user is logged in, nothing happens: there is no request, no progress and no
        // error.
        if (CacheHelper.getInstance(context).isUserLoggedIn) {
            retrofitV2.create(RestService::class.java)
                .getEnrolmentStatus(
                    courseId
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    // The emitted value is not inspected, so any response at all leads on to
                    // fetching the course details.
                    override fun onNext(result: Any) {
                        viewState.hideProgress()
                        getCourse(courseId)
                    }

                    override fun onError(error: Throwable) {
                        viewState.hideProgress()
                        // A failed status check ends the flow, and getCourse is never called.
                        viewState.showError(error.message.toString())
                    }

                    override fun onComplete() {}
                })
        }
    }
}
