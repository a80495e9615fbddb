package info.melvimex.learnup;

import android.content.Context;

import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.RequestBuilder;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import moxy.MvpPresenter;
import retrofit2.Retrofit;

/**
 * start(Context) must run before a request: it keeps the context and the app's Retrofit, which
 * carries the base URL and the cached token (utils/RequestBuilder).
 */
public class BasePresenter<V extends BaseView> extends MvpPresenter<V> {
    protected Context context;
    protected Retrofit retrofitV2;
    /**
     * The same instance, handed to ErrorHandler to read error bodies.
     */
    protected Retrofit retrofit;

    public void start(Context context) {
        this.context = context;
        retrofitV2 = new RequestBuilder(context).getRetrofit();
        retrofit = retrofitV2;
    }

    /**
     * Sends the stored push token; the answer is not needed.
     */
    public void registerDevice() {
        retrofitV2.create(RestService.class)
                .registerDevice("android", CacheHelper.getInstance(context).getFirebaseToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object result) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
