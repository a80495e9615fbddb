/*
 * Loads a course's notebook and gives the view either its highlighted chat entries or its
 * responses. setCourseId must be called before getHighlights or getResponses, because the stored
 * id is read when the request is built. Both public methods share one request, and a flag decides
 * which part of the notebook reaches the view.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.HighlightedChatEntry;
import info.melvimex.learnup.models.Notebook;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.views.HighlightView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class HighlightPresenter extends BasePresenter<HighlightView> {
    /**
     * Package-private and null until setCourseId runs. It is read each time a request starts.
     */
    String courseId;

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Sends the same notebook request for both modes. isHighlights only selects which field of the
     * result is passed on.
     */
    void getNotebook(final boolean isHighlights) {
        retrofitV2.create(RestService.class)
                .getNotebook(courseId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Notebook>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(Notebook notebook) {
                        if (isHighlights) {
                            // Unwraps each HighlightedChatEntry into its chat entry, keeping their
                            // order. With no highlights, the view receives an empty list.
                            ArrayList<TimeLineItem> chatEntryList = new ArrayList<>();
                            for (HighlightedChatEntry entry : notebook.getHighlights()) {
                                chatEntryList.add(entry.getChatEntry());
                            }
                            getViewState().setHighlights(chatEntryList);
                        } else {
                            getViewState().setResponses(notebook.getResponses());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();
                        // Shows the throwable's own message directly, without passing it through
                        // ErrorHandler.
                        getViewState().showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getViewState().hideProgress();
                    }
                });
    }

    public void getHighlights() {
        getNotebook(true);
    }

    public void getResponses() {
        getNotebook(false);
    }

}
