/*
 * Fetches one course's details to show its outline. The result is held in a field until the stream
 * completes, and only then passed to the view. The course id is set first, and the setter returns
 * the presenter so the fetch can be chained after it.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.views.OutlineView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OutlinePresenter extends BasePresenter<OutlineView> {

    private String courseId;
    /**
     * Holds the last course received. It survives between calls, so a later fetch that emits
     * nothing would pass the earlier course to the view.
     */
    private Course course;

    public OutlinePresenter setCourseId(String courseId) {
        this.courseId = courseId;
        return OutlinePresenter.this;
    }

    public void getOutline() {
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
                    public void onNext(Course courseDetail) {
                        // Only stores the course. The view is updated in onComplete.
                        course = courseDetail;
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();
                        getViewState().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The course reaches the view only after the stream completes. The
                        // progress view is hidden afterwards.
                        getViewState().setCourseDetail(course);
                        getViewState().hideProgress();
                    }
                });
    }
}
