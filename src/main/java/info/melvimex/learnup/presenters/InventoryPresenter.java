/*
 * Fetches the materials of one course and passes the list to the view. The progress view is shown
 * on subscribe and hidden on completion or failure. The course id is stored first, and the setter
 * returns the presenter so a call can read setCourseId(id).getInventory().
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.CourseMaterial;
import info.melvimex.learnup.views.InventoryView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class InventoryPresenter extends BasePresenter<InventoryView> {

    private String courseId;

    /**
     * Returns this presenter so the fetch can be chained directly after setting the id.
     */
    public InventoryPresenter setCourseId(String courseId) {
        this.courseId = courseId;
        return InventoryPresenter.this;
    }

    public void getInventory() {
        // Uses whatever courseId holds at call time, which is null if the setter was never called.
        retrofitV2.create(RestService.class)
                .getCourseMaterials(courseId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<ArrayList<CourseMaterial>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(ArrayList<CourseMaterial> courseMaterials) {
                        getViewState().setCourseMaterial(courseMaterials);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();
                        // Failures show the throwable's raw message.
                        getViewState().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getViewState().hideProgress();
                    }
                });
    }
}
