/*
 * Backs the journey detail screen. It loads a journey and course previews by id, and decides how a
 * tapped course opens. The course logic matches the discover screen: logged-out or unenrolled
 * users get the detail page, while enrolled users continue the course. Here the fromPreview flag
 * is also carried through to continueCourse. Journey and preview loads hide the progress view as
 * soon as data arrives, and their failures only hide it without any message.
 */
package info.melvimex.learnup.presenters;

import android.content.Context;

import com.google.gson.Gson;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.Enrolment;
import info.melvimex.learnup.models.Journey;
import info.melvimex.learnup.models.Preview;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.ErrorHandler;
import info.melvimex.learnup.views.JourneyDetailView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class JourneyDetailPresenter extends BasePresenter<JourneyDetailView> {


    /**
     * Only runs the base setup. Nothing is loaded until getJourney or preview is called.
     */
    @Override
    public void start(Context ctx) {
        super.start(ctx);
    }

    /**
     * The progress view is hidden in onNext, when the journey arrives, instead of in onComplete,
     * which is left empty.
     */
    public void getJourney(String journeyId) {
        retrofitV2
                .create(RestService.class)
                .journeyById(journeyId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Journey>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(Journey journey) {
                        getViewState().hideProgress();
                        getViewState().onJourneyFetched(journey);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are not reported to the user; only the progress view is
                        // cleared.
                        getViewState().hideProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches a course and opens its detail page. This is the path for logged-out users,
     * unenrolled users and failed status checks.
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
     * Like getCourseDetail, but forwards the enrolment id and fromPreview to continueCourse so the
     * view can resume the course.
     */
    private void getCourse(String courseId, final String enrolmentId, final boolean fromPreview) {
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
                        getViewState().continueCourse(course, enrolmentId, fromPreview);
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
     * Logged-out users go straight to the course detail. Otherwise the enrolment status is
     * fetched. A non-null status leads to getCourse with its id and fromPreview, a null status
     * leads to getCourseDetail, and an error also falls back to getCourseDetail silently.
     */
    public void checkCourseStatus(final String courseId, final boolean fromPreview) {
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

                                // The status arrives as an untyped Object, so it is written back
                                // to JSON and read as Enrolment to get at its id.
                                Enrolment enrolment = new Gson().fromJson(new Gson().toJson(o), Enrolment.class);
                                getCourse(courseId, enrolment.getId(), fromPreview);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed status check is hidden from the user. The detail request
                            // that follows controls the progress view from here on.
                            getCourseDetail(courseId);
                        }

                        @Override
                        public void onComplete() {
                            getViewState().hideProgress();
                        }
                    });
        }

    }

    /**
     * Loads a preview by id. As in getJourney, progress is cleared on arrival and failures are
     * silent.
     */
    public void preview(String previewId) {
        retrofitV2
                .create(RestService.class)
                .preview(previewId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Preview>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(Preview preview) {
                        getViewState().hideProgress();
                        getViewState().onPreviewFetched(preview);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only clears the progress view; no error message is shown.
                        getViewState().hideProgress();
                    }


                    @Override
                    public void onComplete() {

                    }
                });
    }
}
