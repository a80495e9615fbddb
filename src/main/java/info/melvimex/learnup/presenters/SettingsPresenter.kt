/*
 * Backs the settings screen: each user action sends one REST request through the shared retrofitV2
 * client, with the work on the IO scheduler and the callbacks on the main thread. Most requests
 * show a progress indicator when subscribed, hide it on success or error, and pass ErrorHandler
 * messages to the view. Preference updates read the cached user first and write a user back to the
 * CacheHelper cache on success. start must run first, because it stores the context every method
 * uses and fetches the user's team.
 */
package info.melvimex.learnup.presenters

import android.content.Context
import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.JoinTeamRequest
import info.melvimex.learnup.models.NotificationPreference
import info.melvimex.learnup.models.Team
import info.melvimex.learnup.models.TimePreferences
import info.melvimex.learnup.models.UpdatePreferencesRequest
import info.melvimex.learnup.models.UpdateTimePreferencesRequest
import info.melvimex.learnup.models.User
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.utils.MixpanelHelper
import info.melvimex.learnup.views.SettingsView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import moxy.InjectViewState
import org.json.JSONException
import org.json.JSONObject

@InjectViewState
class SettingsPresenter : BasePresenter<SettingsView>() {


    override fun start(context: Context) {
        super.start(context)
        // The context is stored before getMyTeam so that later cache and analytics calls have it.
        this.context = context
        getMyTeam()
    }

    /**
     * Analytics records the event and sets the team property before the request is sent, so both
     * are recorded whether or not the join succeeds.
     */
    fun saveUserTeam(code: String) {
        val joinTeamRequest = JoinTeamRequest(code)
        val props = JSONObject()
        // A JSONException here is only printed; the event is still tracked, without the team
        // property.
        try {
            props.put("team", code)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        MixpanelHelper.getInstance(context).track("User Joined Team", props)
        MixpanelHelper.getInstance(context).set("team", code)


        retrofitV2.create(RestService::class.java).joinTeam(joinTeamRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    // The response body is ignored; any emitted value counts as a successful join.
                    override fun onNext(response: Any) {
                        viewState.hideProgress()
                        viewState.onUserJoined()
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        val err = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(err.msg)
                    }


                    override fun onComplete() {

                    }
                })
    }

    fun updatePushTime(pushTime: String, minuteOffset: Long, timeZone: TimeZone) {
        val timePreferences = TimePreferences()
        val timePreferencesRequest = UpdateTimePreferencesRequest()

        // The pattern expects a date, a literal T, a 24-hour time and a numeric zone offset such
        // as +0200; text that does not match makes parse throw before any request is sent.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
                Locale.getDefault())

        val cal = Calendar.getInstance()
        cal.time = formatter.parse(pushTime)
        // Setting the zone after the time keeps the same instant, so calculatedDate is the moment
        // parsed from pushTime.
        cal.timeZone = timeZone
        val calculatedDate = Date(cal.timeInMillis)

        // The request carries the original pushTime string and the minute offset as given.
        timePreferencesRequest.preferences = timePreferences
        timePreferencesRequest.preferences.pushTime = pushTime
        timePreferencesRequest.preferences.timezone = minuteOffset
        var currentUser: User? = null

        // The cached user is read before the request so that onNext can update it.
        currentUser = CacheHelper.getInstance(context).user

        retrofitV2.create(RestService::class.java).updateTimeInfo(timePreferencesRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<User> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    // The cache is updated from the values that were sent, not from the returned
                    // user, whose timezone is only printed.
                    override fun onNext(user: User) {
                        viewState.hideProgress()
                        System.out.print(user.preferences.timezone)
                        currentUser!!.preferences.timezone = minuteOffset
                        currentUser!!.preferences.pushTime = calculatedDate
                        CacheHelper.getInstance(context).updateUser(currentUser!!)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        val err = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(err.msg!!)
                    }


                    override fun onComplete() {

                    }
                })
    }

    fun updateNotificationPermission(checked: Boolean) {
        // Both flags go into every request: push comes from checked and email from the cached
        // user, so toggling one keeps the other's current value.
        val notificationPreferencesRequest = UpdatePreferencesRequest()
        notificationPreferencesRequest.preferences = NotificationPreference()
        notificationPreferencesRequest.preferences.isPushAllowed = checked
        val user = CacheHelper.getInstance(context).user
        notificationPreferencesRequest.preferences.isEmailAllowed = user.preferences.emailAllowed

        retrofitV2.create(RestService::class.java)
                .updateNotificationInfo(notificationPreferencesRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<User> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onNext(user: User) {
                        viewState.hideProgress()
                        // Here the cache takes the user returned by the server.
                        CacheHelper.getInstance(context).updateUser(user)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        val err = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(err.msg!!)
                    }


                    override fun onComplete() {

                    }
                })
    }

    /**
     * Works like updateNotificationPermission, except that the push flag is kept from the cache
     * and only the email flag changes.
     */
    fun updateEmailPermission(checked: Boolean) {
        val notificationPreferencesRequest = UpdatePreferencesRequest()
        notificationPreferencesRequest.preferences = NotificationPreference()
        val user = CacheHelper.getInstance(context).user
        notificationPreferencesRequest.preferences.isPushAllowed = user.preferences.pushAllowed
        notificationPreferencesRequest.preferences.isEmailAllowed = checked
        retrofitV2.create(RestService::class.java)
                .updateNotificationInfo(notificationPreferencesRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<User> {
                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onNext(user: User) {
                        viewState.hideProgress()
                        CacheHelper.getInstance(context).updateUser(user)
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        val err = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(err.msg!!)
                    }


                    override fun onComplete() {

                    }
                })
    }

    /**
     * Fetches the team without a progress indicator; errors are dropped, so on failure the view
     * gets no callback.
     */
    private fun getMyTeam() {
        retrofitV2.create(RestService::class.java).getMyTeam()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<Team> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(team: Team) {
                        viewState.onTeamFetched(team)

                    }


                    override fun onError(e: Throwable) {

                    }


                    override fun onComplete() {

                    }
                })
    }

}
