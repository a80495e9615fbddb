/*
 * Asks the server for the in-app product list on an IO thread and passes it to the view state on
 * the main thread. super.start runs first, before retrofitV2 is used. The request is made each
 * time start is called.
 */
package info.melvimex.learnup.presenters;

import android.content.Context;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.StoreProducts;
import info.melvimex.learnup.views.HomeView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Fetches the store's in-app products once the presenter starts. Without them the screens show
 * the server's own prices, so a failure is ignored.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    @Override
    public void start(Context context) {
        super.start(context);
        // subscribeOn sends the network call to the IO scheduler; observeOn brings onNext back to
        // the main thread, where the view can be updated.
        retrofitV2.create(RestService.class)
                .iap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ArrayList<StoreProducts>>() {
                    // The Disposable is not kept, so nothing here cancels the request.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<StoreProducts> products) {
                        // Goes through the Moxy view state, not a direct view reference;
                        // HomeActivity copies the list into its static iapProducts.
                        getViewState().onIapFetched(products);
                    }

                    // The view gets no call on failure, so iapProducts keeps whatever it held
                    // before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
