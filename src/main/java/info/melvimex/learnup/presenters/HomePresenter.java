package info.melvimex.learnup.presenters;

import android.content.Context;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.views.HomeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the store's in-app products once the presenter starts. Without them the screens show
 * the server's own prices, so a failure is ignored.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    @Override
    public void start(Context context) {
        super.start(context);
        retrofitV2.create(RestService.class)
                .iap()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> getViewState().onIapFetched(products), error -> {
                });
    }
}
