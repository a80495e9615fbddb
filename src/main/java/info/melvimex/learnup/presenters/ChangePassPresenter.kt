/*
 * Checks a password change locally, then sends it to the server and reports the outcome through
 * ChangePassView. handleSaveClick runs its checks in a fixed order, and the first failure shows
 * its message and stops. Only input that passes every check is posted as a ChangePassBody. A
 * successful reply confirms the change and closes the screen. start must run first, because every
 * validation message reads context with !!.
 */
package info.melvimex.learnup.presenters

import android.content.Context
import android.text.TextUtils

import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.ChangePassBody
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.views.ChangePassView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

import retrofit2.HttpException
import retrofit2.Response

@InjectViewState
class ChangePassPresenter : BasePresenter<ChangePassView>() {
    /**
     * Keeps the context so later string-resource lookups for error messages work.
     */
    override fun start(context: Context) {
        super.start(context)
        this.context = context
    }

    fun handleSaveClick(oldPassword: String, newPassword: String, newPasswordConfirm: String) {
        // All three fields must be non-empty before any other check runs. Otherwise the generic
        // message at the else branch is shown.
        if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(newPasswordConfirm)) {
            // A length of six or less is rejected, so a valid password needs at least seven
            // characters. For example, "abcdef" fails and "abcdefg" passes.
            if (newPassword.length <= 6) {
                viewState.showError(context!!.getString(R.string.label_password_not_valid))
                return
            }
            if (newPassword != newPasswordConfirm) {
                viewState.showError(context!!.getString(R.string.label_password_dont_match))
                return
            }

            // This check runs after the match check, so it only catches a confirmed new password
            // that equals the old one.
            if (oldPassword == newPassword) {
                viewState.showError(context!!.getString(R.string.new_password_same_error))
                return
            }

            val body = ChangePassBody(oldPassword, newPassword, newPasswordConfirm)
            retrofitV2!!.create(RestService::class.java)
                    .changePassword(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(object : Observer<Response<Void>> {
                        override fun onSubscribe(d: Disposable) {
                            viewState.showProgress()
                        }

                        override fun onNext(response: Response<Void>) {
                            // A refused change arrives here as a response, not as an error.
                            if (!response.isSuccessful) return onError(HttpException(response))
                            viewState.hideProgress()
                            viewState.onPasswordChanged()
                            viewState.finishScreen()
                        }

                        // Only HTTP 401 produces a visible message. Other HTTP codes and non-HTTP
                        // failures just hide progress.
                        override fun onError(error: Throwable) {
                            viewState.hideProgress()
                            if (error is HttpException) {
                                if (error.code() == 401) {
                                    val retrofitError = ErrorHandler.getRetrofitError(retrofitV2, error)
                                    viewState.showError(retrofitError.msg)
                                }
                            }
                        }

                        // Progress was already hidden in onNext on success, so hiding it again
                        // here has no visible effect.
                        override fun onComplete() {
                            viewState.hideProgress()
                        }
                    })
        } else {
            // Reached when any of the three fields is empty.
            viewState.showError(context!!.getString(R.string.label_pass_error))
        }
    }

    fun handleBackClick() {
        viewState.finishScreen()
    }
}
