/*
 * Drives the discover screen. It loads the marketplace list from the REST service when it starts
 * and on refresh. When a course is tapped, it opens either a plain course detail screen or a
 * continue-course screen, depending on login and enrolment status. Every request is built from the
 * inherited retrofitV2 client, subscribed on the io scheduler and observed on the Android main
 * thread, so all view calls run on the main thread. The presenter keeps no state of its own. It
 * relies on the inherited context, retrofit clients and getViewState(). Progress is shown in
 * onSubscribe and hidden in the terminal callbacks.
 */
package info.melvimex.learnup.presenters;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.Enrolment;
import info.melvimex.learnup.models.MarketPlaceResponse;
import info.melvimex.learnup.models.RetrofitError;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.ErrorHandler;
import info.melvimex.learnup.views.DiscoverView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class DiscoverPresenter extends BasePresenter<DiscoverView> {
    /**
     * Reports true only when there is an active network that also reports itself connected. Any
     * exception, such as a null context, is swallowed and yields false, so error messages are
     * suppressed rather than crashing.
     */
    private boolean isNetworkAvailable() {
        boolean isAvailable = false;
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The null check must come before isConnected(), because getActiveNetworkInfo() can
            // return null when no network is active.
            if (conMgr.getActiveNetworkInfo() != null
                    && conMgr.getActiveNetworkInfo().isConnected())
                isAvailable = true;
        } catch (Exception unused) {
        }
        return isAvailable;
    }

    /**
     * After the base setup, the home list is loaded at once, using the full progress view.
     */
    @Override
    public void start(Context ctx) {
        super.start(ctx);
        resume();
    }

    /**
     * Reloads the home list the same way as a first load: with the full progress view, not the
     * swipe spinner.
     */
    public void resume() {
        getHome(false);
    }

    /**
     * isFromSwipeRefresh picks the loading indicator. When false, the full progress view is shown
     * and hidden. When true, no progress view is shown and only the swipe spinner is hidden on
     * completion or failure.
     */
    public void getHome(final boolean isFromSwipeRefresh) {
        // One GET returns the whole marketplace list as a single ArrayList. onNext runs once with
        // it, and onComplete then clears whichever indicator this call uses.
        retrofitV2.create(RestService.class)
                .getHomeResponse()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<ArrayList<MarketPlaceResponse>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!isFromSwipeRefresh) {
                            getViewState().showProgress();
                        }
                    }

                    @Override
                    public void onNext(ArrayList<MarketPlaceResponse> marketPlaceResponses) {
                        // Only delivers the data. The indicator is cleared in onComplete, which
                        // follows.
                        getViewState().showMarketPlaces(marketPlaceResponses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isFromSwipeRefresh) {
                            getViewState().hideProgress();
                        } else {
                            getViewState().hideSwipeRefresh();
                        }
                        // The error message is shown only while a connection exists. Offline
                        // failures just clear the indicator and show nothing.
                        if (isNetworkAvailable()) {
                            // ErrorHandler turns the throwable into a RetrofitError using the
                            // inherited retrofit instance, and its message is shown to the user.
                            RetrofitError retrofitError = ErrorHandler.getRetrofitError(retrofit, e);
                            getViewState().showError(retrofitError.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isFromSwipeRefresh) {
                            getViewState().hideProgress();
                        } else {
                            getViewState().hideSwipeRefresh();
                        }
                    }
                });
    }

    /**
     * Fetches a course by id and opens its detail screen. This is the path for logged-out users,
     * for users with no enrolment, and for any failure of the enrolment check.
     */
    private void getCourseDetail(String courseId) {
        retrofitV2.create(RestService.class)
                .getCourseDetails(courseId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Course>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(Course course) {
                        // Opening the screen happens here; the progress view is cleared afterwards
                        // in onComplete.
                        getViewState().openCourseDetail(course);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();
                        getViewState().showError(ErrorHandler.getRetrofitError(retrofit, e).getMsg());
                    }

                    @Override
                    public void onComplete() {
                        getViewState().hideProgress();
                    }
                });
    }

    /**
     * Same request as getCourseDetail, but hands the enrolment id to continueCourse so an enrolled
     * user resumes the course instead of seeing its detail page.
     */
    private void getCourse(String courseId, final String enrolmentId) {
        retrofitV2.create(RestService.class)
                .getCourseDetails(courseId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Course>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();

                    }

                    @Override
                    public void onNext(Course course) {
                        getViewState().continueCourse(course, enrolmentId);

                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();
                        getViewState().showError(ErrorHandler.getRetrofitError(retrofit, e).getMsg());
                    }

                    @Override
                    public void onComplete() {
                        getViewState().hideProgress();

                    }
                });

    }


    /**
     * Chooses how to open a course from its id. Logged out: fetch the detail directly. Logged in:
     * ask for the enrolment status first. A non-null status leads to getCourse with the enrolment
     * id, a null one leads to getCourseDetail, and a failed status request also falls back to
     * getCourseDetail without an error message.
     */
    public void checkCourseStatus(final String courseId) {
        if (!CacheHelper.getInstance(context).isUserLoggedIn()) {
            getCourseDetail(courseId);

        } else {
            retrofitV2.create(RestService.class)
                    .getEnrolmentStatus(courseId)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<Object>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            getViewState().showProgress();
                        }

                        @Override
                        public void onNext(Object o) {
                            if (o == null) {
                                getCourseDetail(courseId);
                            } else {

                                // The status endpoint is observed as a plain Object, so it is
                                // serialised back to JSON and parsed as Enrolment. For example, a
                                // map holding an id field becomes an Enrolment whose getId()
                                // returns that id.
                                Enrolment enrolment = new Gson().fromJson(new Gson().toJson(o), Enrolment.class);
                                // Starts a second request, which shows and hides progress through
                                // its own callbacks.
                                getCourse(courseId, enrolment.getId());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed status check is not reported. The user still reaches the
                            // course detail, and that request's callbacks drive the progress view.
                            getCourseDetail(courseId);
                        }

                        @Override
                        public void onComplete() {
                            // Clears the progress view shown in onSubscribe once the status stream
                            // completes.
                            getViewState().hideProgress();
                        }
                    });
        }

    }

    /**
     * Same decision as checkCourseStatus, but the caller already holds the Course. Logged-out
     * users, missing enrolments and failed checks open it directly with no extra request. Only the
     * enrolled path fetches the course again, to continue it.
     */
    public void checkCourseStatusWithCourseModel(final Course course) {
        if (!CacheHelper.getInstance(context).isUserLoggedIn()) {
            getViewState().openCourseDetail(course);

        } else {
            retrofitV2.create(RestService.class)
                    .getEnrolmentStatus(course.getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<Object>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            getViewState().showProgress();
                        }

                        @Override
                        public void onNext(Object o) {
                            if (o == null) {
                                getViewState().openCourseDetail(course);
                            } else {

                                // Same Gson round trip as in checkCourseStatus, mapping the
                                // untyped status onto Enrolment.
                                Enrolment enrolment = new Gson().fromJson(new Gson().toJson(o), Enrolment.class);
                                getCourse(course.getId(), enrolment.getId());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, falls back to the supplied course without showing an
                            // error.
                            getViewState().openCourseDetail(course);
                        }

                        @Override
                        public void onComplete() {
                            getViewState().hideProgress();
                        }
                    });
        }

    }

    /**
     * Logged-in users are sent to settings and everyone else to login. The check runs at click
     * time, so it reflects the current login state.
     */
    private void handleActionButtonClick() {
        if (CacheHelper.getInstance(context).isUserLoggedIn()) {
            getViewState().openSettingsScreen();
        } else {
            getViewState().openLoginScreen();
        }
    }

    /**
     * Opens the course as given, with no login or enrolment check.
     */
    private void handleCourseClick(Course course) {
        getViewState().openCourseDetail(course);
    }

    /**
     * Loads the onboarding course quietly. No progress is shown on subscribe, and errors are
     * ignored without any message.
     */
    public void fetchOnboardingCourse() {
        retrofitV2.create(RestService.class)
                .getOnboardingCourse()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Course>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Course course) {
                        // Login is checked when the response arrives, so a user who logged in
                        // while it was loading does not get the onboarding course.
                        if (!CacheHelper.getInstance(context).isUserLoggedIn()) {
                            getViewState().openOnboardingCourse(course);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        getViewState().hideProgress();
                    }
                });
    }
}
