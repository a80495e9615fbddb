/*
 * Sends a password-reset request for an email address and reports the outcome to the view through
 * Moxy's viewState. handleResetClick rejects an empty address locally. Otherwise it builds a
 * RestService from retrofitV2, runs resetPassword on the io scheduler and delivers results on the
 * Android main thread. There the observer toggles progress and shows either a success message or a
 * parsed error. start must run before handleResetClick, because the string lookups use the context
 * that start stores.
 */
package info.melvimex.learnup.presenters

import android.content.Context
import android.text.TextUtils
import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.RetrofitError
import info.melvimex.learnup.models.SuccessResponse
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.views.ForgotPassView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState

@InjectViewState
class ForgotPassPresenter : BasePresenter<ForgotPassView>() {

    override fun start(context: Context) {
        super.start(context)
        this.context = context
    }

    fun handleResetClick(email: String) {
        // TextUtils.isEmpty is true only for null or zero-length text, so whitespace-only input
        // such as " " is not caught here and is sent to the server.
        if (TextUtils.isEmpty(email)) {
            viewState.showError(context.getString(R.string.error_empty))
            return
        }
        retrofitV2.create(
            RestService::class.java
        ).resetPassword(email)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io())
            .subscribe(object : Observer<SuccessResponse> {
                override fun onSubscribe(d: Disposable) {
                    // Progress appears as soon as the subscription is made, before the request
                    // returns.
                    viewState.showProgress()
                }

                override fun onNext(result: SuccessResponse) {
                    viewState.hideProgress()
                    viewState.onPasswordReset(context.getString(R.string.please_check_your_email_string))
                }

                override fun onError(e: Throwable) {
                    viewState.hideProgress()
                    // ErrorHandler turns the throwable into a RetrofitError using the retrofit
                    // instance, and only its msg reaches the view.
                    val error: RetrofitError = ErrorHandler.getRetrofitError(retrofit, e)
                    viewState.showError(error.msg)
                }

                // Nothing is needed here because onNext has already hidden progress and shown the
                // result.
                override fun onComplete() {}
            })
    }

    fun handleBackClick() {
        viewState.finishScreen()
    }
}
