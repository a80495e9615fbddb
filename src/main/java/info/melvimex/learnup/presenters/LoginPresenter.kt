/*
 * login, loginWithFacebookToken and signupInvitation each end in a Retrofit observable. It runs on
 * the IO scheduler, and its result comes back on the main thread. Both log-in paths share send,
 * which wraps the request in showProgress and hideProgress and passes the response or an error
 * message to the LoginView state. invitation does the same for the code dialog. Requests are built
 * from retrofitV2, while error messages are parsed with retrofit through
 * ErrorHandler.getRetrofitError.
 */
package info.melvimex.learnup.presenters

import android.content.Intent
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.InvitationResponse
import info.melvimex.learnup.models.LoginResponse
import info.melvimex.learnup.ui.SignupActivity
import info.melvimex.learnup.utils.CustomEditText
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.utils.JoinTeamDialogFragment
import info.melvimex.learnup.utils.ViewUtils
import info.melvimex.learnup.views.LoginView

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

import retrofit2.HttpException

/**
 * E-mail and Facebook log-in, and the invitation code that leads to sign-up. BasePresenter.start
 * is all the screen needs: the activity sets up its own listeners, text and Facebook button.
 */
@InjectViewState
class LoginPresenter : BasePresenter<LoginView>() {

    /**
     * Each invalid field shows its own error, and nothing is sent if any check fails.
     */
    fun login(emailET: CustomEditText, passwordET: CustomEditText) {
        // Reads the text with no trimming, so leading or trailing spaces reach the checks and the
        // server as typed.
        val email = emailET.getEditText().text.toString()
        val pass = passwordET.getEditText().text.toString()

        var anyError = false
        // An empty email gets the required-field message and skips the format check, so it shows
        // only one email error; a non-empty value that fails ViewUtils.isValidEmail gets the
        // validation message.
        if (TextUtils.isEmpty(email)) {
            emailET.setError(context.getString(R.string.label_email_error))
            anyError = true
        } else if (!ViewUtils.isValidEmail(email)) {
            emailET.setError(context.getString(R.string.label_email_validation_error))
            anyError = true
        }

        // Checked even after an email error, so both fields can show their errors at once.
        if (TextUtils.isEmpty(pass)) {
            passwordET.setError(context.getString(R.string.label_pass_error))
            anyError = true
        }

        // Returns before any request is built, so invalid input shows no progress.
        if (anyError) return

        // false marks a password log-in, so a 401 here becomes an error message rather than
        // opening sign-up.
        send(retrofitV2.create(RestService::class.java).login(email, pass), false)
    }

    fun loginWithFacebookToken(facebookToken: String) {
        // true lets send turn a 401 from this route into Facebook sign-up instead of an error.
        send(retrofitV2.create(RestService::class.java).loginWithFacebookToken(facebookToken), true)
    }

    /**
     * "Have a code? Join": the code dialog asks for the invitation code, and a valid invitation
     * opens sign-up filled with it.
     */
    fun signupInvitation() {
        val dialog = JoinTeamDialogFragment()
        // Casts context to AppCompatActivity, so a presenter started with any other Context throws
        // ClassCastException here.
        dialog.show((context as AppCompatActivity).supportFragmentManager, "JoinTeamDialogFragment")
        dialog.setListener(object : JoinTeamDialogFragment.JoinTeamListener {
            // The entered code goes straight to invitation, with no empty check here.
            override fun onJoinTeamClicked(teamCode: String) {
                invitation(teamCode)
            }
        })
    }

    private fun invitation(code: String) {
        // On success the whole InvitationResponse goes to SignupActivity as the extra invitation,
        // which putExtra accepts only for a Serializable or Parcelable type.
        retrofitV2.create(RestService::class.java).invitation(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<InvitationResponse> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onNext(response: InvitationResponse) {
                        viewState.hideProgress()
                        context.startActivity(Intent(context, SignupActivity::class.java).putExtra("invitation", response))
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        // Any failure, HTTP or network, is turned into a message string by
                        // ErrorHandler.
                        viewState.showError(ErrorHandler.getRetrofitError(retrofit, e).msg)
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Subscribes a log-in request: a response goes to onLoginSuccesful, and an error goes to
     * showError unless it is the Facebook 401 case.
     */
    private fun send(request: Observable<LoginResponse>, withFacebook: Boolean) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<LoginResponse> {
                    override fun onSubscribe(d: Disposable) {
                        // Progress shows as soon as the request is subscribed; onNext and onError
                        // hide it, and onComplete does nothing.
                        viewState.showProgress()
                    }

                    override fun onNext(response: LoginResponse) {
                        viewState.hideProgress()
                        viewState.onLoginSuccesful(response)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        // A 401 for a Facebook token means no account yet: sign up with its details.
                        if (withFacebook && e is HttpException && e.code() == 401) {
                            viewState.openSigUpWithFacebookCredentials()
                        } else {
                            // Password log-ins, errors that are not HTTP, and every other status
                            // code end here, e.g. a Facebook 500 or a password 401.
                            viewState.showError(ErrorHandler.getRetrofitError(retrofit, e).msg)
                        }
                    }

                    override fun onComplete() {

                    }
                })
    }
}
