/*
 * Loads the list of journeys when the presenter starts, and reloads it on swipe refresh. A single
 * request method serves both cases. Its flag picks between the full progress view and the swipe
 * spinner, and any failure is shown to the user.
 */
package info.melvimex.learnup.presenters;

import android.content.Context;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.Journey;
import info.melvimex.learnup.utils.ErrorHandler;
import info.melvimex.learnup.views.JourneyView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class JourneyPresenter extends BasePresenter<JourneyView> {

      @Override
      public void start(Context ctx) {
            // Base setup must come first, because the load below depends on the inherited REST
            // client.
            super.start(ctx);
            // The first load uses the full progress view, not the swipe spinner.
            getJourneys(false);
      }

      /**
       * Only non-swipe loads use the progress view. A swipe load shows nothing here and hides the
       * swipe spinner on completion or failure.
       */
      public void getJourneys(final boolean isFromSwipeRefresh) {
            // The list endpoint returns every journey in one emission, so onNext runs once and
            // onComplete then clears the indicator.
            retrofitV2.create(RestService.class)
                    .journeyList()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer<ArrayList<Journey>>() {
                          @Override
                          public void onSubscribe(Disposable d) {
                                if (!isFromSwipeRefresh) {
                                      getViewState().showProgress();
                                }
                          }

                          @Override
                          public void onNext(ArrayList<Journey> journeys) {
                                getViewState().onJourneysFetched(journeys);
                          }

                          @Override
                          public void onError(Throwable e) {
                                if (!isFromSwipeRefresh) {
                                      getViewState().hideProgress();
                                } else {
                                      getViewState().hideSwipeRefresh();
                                }
                                // The error message is shown for every failure, whether online or
                                // not, after converting the throwable with ErrorHandler.
                                getViewState().showError(ErrorHandler.getRetrofitError(retrofit, e).getMsg());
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
}
