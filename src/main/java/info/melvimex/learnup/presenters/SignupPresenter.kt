/*
 * Drives the signup screen: it fills fields from an invitation, checks the form, and sends either
 * a password signup or a Facebook-token signup to the REST service. signUp checks every field,
 * builds timezone and language preferences, and then hands off to signUpRequest, which picks the
 * request shape by whether a Facebook token is present. Both network calls run on the IO scheduler
 * and report to the view state on the main thread, with showProgress on subscribe and hideProgress
 * on each result or error. loginWithFacebookToken tries an existing account and tells the view
 * when the token matches no user. start must run first, since fillViews, signUp and the signup
 * success path read the stored context.
 */
package info.melvimex.learnup.presenters

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.InvitationResponse
import info.melvimex.learnup.models.LoginResponse
import info.melvimex.learnup.models.Preferences
import info.melvimex.learnup.models.SignupRequest
import info.melvimex.learnup.utils.CustomEditText
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.utils.MixpanelHelper
import info.melvimex.learnup.utils.ViewUtils
import info.melvimex.learnup.views.SignupView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import retrofit2.HttpException

@InjectViewState
class SignupPresenter : BasePresenter<SignupView>() {

    /**
     * Keeps the context for later resource lookups, so calling fillViews or signUp before start
     * leaves context unset.
     */
    override fun start(ctx: Context) {
        super.start(ctx)
        this.context = ctx
    }

    fun fillViews(response: InvitationResponse, team: TextView, welcome: TextView, email: EditText, name: EditText) {
        team.setText(response.team.name)
        // The welcome label formats the invitee's name first and the team name second into the
        // string resource.
        welcome.setText(context.getString(R.string.label_invitation_text, response.name, response.team.name))
        email.setText(response.email)
        name.setText(response.name)
    }

    /**
     * Every check runs before the early return, so all invalid fields are flagged in one pass
     * instead of stopping at the first.
     */
    fun signUp(nameET: CustomEditText, emailET: CustomEditText, passwordET: CustomEditText, facebookToken: String, picture: String) {

        val name = nameET.getEditText().text.toString()
        val email = emailET.getEditText().text.toString()
        val pass = passwordET.getEditText().text.toString()

        var anyError = false
        if (TextUtils.isEmpty(name)) {
            nameET.setError(context.getResources().getString(R.string.label_name_error))
            anyError = true
        }

        if (TextUtils.isEmpty(email)) {
            emailET.setError(context.getResources().getString(R.string.label_email_error))
            anyError = true
        }

        // This check also runs on an empty email, so an empty field gets setError twice, with the
        // format message set second.
        if (!ViewUtils.isValidEmail(email)) {
            emailET.setError(context.getResources().getString(R.string.label_email_validation_error))
            anyError = true
        }

        // The password is only required when not signing up with Facebook
        if (TextUtils.isEmpty(facebookToken)) {
            if (TextUtils.isEmpty(pass)) {
                passwordET.setError(context.getResources().getString(R.string.label_pass_error))
                anyError = true
            }

            // The non-empty guard keeps an empty password to a single message; a 5-character
            // password such as "abcde" fails here, while 6 characters pass.
            if (!TextUtils.isEmpty(pass) && pass.length < 6) {
                passwordET.setError(context.getResources().getString(R.string.label_pass_length_error))
                anyError = true
            }
        }

        if (anyError) return

        // preferences is a getter, so the timezone offset and locale are read fresh at the moment
        // of each submission.
        signUpRequest(name, email, pass, preferences, facebookToken, picture)
    }

    /**
     * Timezone is the UTC offset now in minutes, daylight saving included: a +3:00 zone gives
     * 10,800,000 ms, sent as 180. Language is the default locale's language code, such as "en".
     */
    private val preferences: Preferences
        get() {
            val cal = GregorianCalendar()
            val tz = cal.timeZone
            val offset = tz.getOffset(cal.timeInMillis)
            System.out.printf("GMT offset is %s hours", TimeUnit.MINUTES.convert(offset.toLong(), TimeUnit.MILLISECONDS))

            val preferences = Preferences()
            preferences.timezone = TimeUnit.MINUTES.convert(offset.toLong(), TimeUnit.MILLISECONDS)
            preferences.language = Locale.getDefault().language
            return preferences
        }

    fun signUpRequest(name: String, email: String, password: String, prefs: Preferences, facebookToken: String, picture: String) {

        val signupRequest: SignupRequest
        // With a token the password is dropped and the picture is sent; without one the picture is
        // ignored and the password constructor takes password before email.
        if (!TextUtils.isEmpty(facebookToken)) {
            signupRequest = SignupRequest(name, email, prefs, facebookToken, picture)
        } else {
            signupRequest = SignupRequest(name, password, email, prefs)
        }


        val restService = retrofitV2.create(RestService::class.java)

        // The request runs on the IO scheduler while results are observed on the main thread, so
        // the viewState calls in the callbacks happen on the UI thread.
        restService.signup(signupRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<LoginResponse> {
                    // Progress is shown as soon as the subscription starts, before any network
                    // result; onNext and onError both hide it.
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onNext(result: LoginResponse) {
                        viewState.hideProgress()
                        // The signup is tracked through MixpanelHelper before the view is told of
                        // success.
                        MixpanelHelper.getInstance(context).signup(result)
                        viewState.onSignupSuccesful(result)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        val error = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(error.msg)
                    }

                    // Left empty because a single LoginResponse in onNext already delivers the
                    // whole outcome.
                    override fun onComplete() {

                    }
                })

    }

    fun loginWithFacebookToken(facebookToken: String) {

        val restService = retrofitV2.create(RestService::class.java)

        restService.loginWithFacebookToken(facebookToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<LoginResponse> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onNext(loginResponse: LoginResponse) {
                        viewState.hideProgress()
                        viewState.onSocialLoginSuccesful(loginResponse)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()

                        // Only an HTTP 401 goes to noUserFoundWithFacebookToken; any other status
                        // code or non-HTTP failure is turned into a message by ErrorHandler and
                        // shown as a generic error.
                        if (e is HttpException && e.code() == 401) {
                            // no user found
                            viewState.noUserFoundWithFacebookToken()
                        } else {
                            val error = ErrorHandler.getRetrofitError(retrofit, e)
                            viewState.showError(error.msg)
                        }
                    }

                    override fun onComplete() {

                    }
                })
    }
}
