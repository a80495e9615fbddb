/*
 * Drives the account settings screen: start asks the view to build its form, and later user
 * actions become REST calls whose results are sent back as view commands. A profile update changes
 * the cached user's name, title, picture and push preferences, adds the device's current UTC
 * offset, sends these with the bio, and caches the server's returned user on success. A photo
 * upload takes two steps: preSignFile asks the server for a signed URL, then Ion PUTs the file
 * there and reports progress and the URL without its query to an UploadListener. Every Retrofit
 * stream here subscribes on the io scheduler and delivers on the main thread, and the other
 * methods rely on the context that start stores.
 */
package info.melvimex.learnup.presenters

import android.content.Context
import android.text.TextUtils
import android.util.Log

import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.interfaces.UploadListener
import info.melvimex.learnup.models.PreSignBody
import info.melvimex.learnup.models.PreSignResponse
import info.melvimex.learnup.models.UpdateProfileRequest
import info.melvimex.learnup.models.User
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.views.AccountSettingsView

import com.koushikdutta.async.future.FutureCallback
import com.koushikdutta.ion.Ion
import com.koushikdutta.ion.ProgressCallback

import io.branch.referral.Branch
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.net.URI
import java.net.URISyntaxException
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import retrofit2.HttpException
import retrofit2.Response

@InjectViewState
class AccountSettingsPresenter : BasePresenter<AccountSettingsView>() {

    /**
     * Keeps the context that the cache, string resources and Ion uploads later read, then asks the
     * view to build the form.
     */
    override fun start(context: Context) {
        super.start(context)
        this.context = context
        viewState.createForm()
    }

    fun handleLogoutClick() {
        // Passing null drops the cached user before the Branch session ends and the view is told.
        CacheHelper.getInstance(context).updateUser(null)
        Branch.getInstance().logout()
        viewState.onUserLoggedOut()
    }

    /**
     * A null or empty date keeps the current push time, and an empty profilePhotoUrl keeps the
     * current picture; bio is only sent in the request, not set on the cached user.
     */
    fun updateUser(name: String, title: String, bio: String, date: String?, push: Boolean,
                   profilePhotoUrl: String) {
        val updatedUser = CacheHelper.getInstance(context).user

        // TextUtils.isEmpty is true for both null and "", and this return happens before any
        // preference is touched or request sent.
        if (TextUtils.isEmpty(name)) {
            viewState.showError(context.resources
                    .getString(R.string.empty_name_field_warning_message))
            return
        }

        val preferences = updatedUser.preferences

        // Set notification schedule
        if (!date.isNullOrEmpty()) {
            val pushTime = preferences.pushTime
            // For "07:30" the hours become 7 and the minutes 30.
            pushTime.hours = getTime(date, 0)
            pushTime.minutes = getTime(date, 1)
            preferences.pushTime = pushTime
        }
        if (profilePhotoUrl.isNotEmpty()) {
            updatedUser.picture = profilePhotoUrl
        }

        // The offset now, daylight saving included: UTC+1 gives 60 minutes in winter, 120 in
        // summer.
        val timeZone = GregorianCalendar().timeZone
        // The offset is in milliseconds and is negative west of UTC, so -18_000_000 becomes -300
        // minutes after the conversion below.
        val gmtOffset = timeZone.getOffset(System.currentTimeMillis())
        preferences.timezone = TimeUnit.MINUTES.convert(gmtOffset.toLong(),
                TimeUnit.MILLISECONDS)
        preferences.pushAllowed = push
        updatedUser.name = name
        updatedUser.title = title
        updatedUser.preferences = preferences

        // The picture sent is either the new URL or the unchanged current one.
        val request = UpdateProfileRequest(name, bio, title, updatedUser.picture, preferences)
        retrofitV2.create(RestService::class.java)
                .updateProfileInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<User> {
                    override fun onSubscribe(d: Disposable) {
                        // Progress shows as soon as the subscription starts, before any reply
                        // arrives.
                        viewState.showProgress()
                    }

                    override fun onNext(value: User) {
                        viewState.hideProgress()
                        // The user returned by the server replaces the cached one before the
                        // screen closes.
                        CacheHelper.getInstance(context).updateUser(value)
                        viewState.finishScreen()
                    }

                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        // Turns the failure into a message the view can show.
                        val error = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(error.msg)
                    }
                })

    }

    /** Returns the part at [index] of a "HH:mm" time string as a number. */
    private fun getTime(date: String, index: Int): Int {
        // Splits on ":" and drops trailing empty parts: "7:05" at index 1 gives "05", which parses
        // to 5. A string with no ":" throws for index 1, and non-digit parts throw
        // NumberFormatException.
        return date.split(":".toRegex()).dropLastWhile(String::isEmpty).toTypedArray()[index].toInt()
    }

    fun handleBackClick() {
        viewState.finishScreen()
    }

    fun preSignFile(path: String, fileType: String, listener: UploadListener) {
        val file = File(path)
        val fileName = file.name
        // Only the file's name, not its full path, goes to the server; fileType is reused below as
        // the PUT Content-Type.
        val body = PreSignBody(fileName, fileType)
        retrofitV2.create(RestService::class.java)
                .preSignUrl(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<PreSignResponse> {
                    override fun onComplete() {

                    }

                    override fun onError(e: Throwable) {
                        listener.onFailed(ErrorHandler.getRetrofitError(retrofit, e).msg)
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(reply: PreSignResponse) {
                        // The listener hears onStarted only once a signed URL has arrived, and the
                        // file is then PUT straight to that URL.
                        listener.onStarted()
                        Ion
                                .with(context)
                                .load("PUT", reply.url)
                                .addHeader("Content-Type", fileType)
                                .progress(object : ProgressCallback {
                                    override fun onProgress(downloaded: Long, total: Long) {
                                        // For 512 of 2048 bytes this gives 25.0; with a total of 0
                                        // the float division yields NaN or Infinity rather than
                                        // throwing.
                                        val percent: Float = downloaded.toFloat() / total * 100
                                        Log.d("progress", percent.toString())
                                        listener.onProgress(percent)
                                    }
                                })
                                .setFileBody(File(path))
                                .asString()
                                .setCallback(object : FutureCallback<String> {
                                    // A non-null exception means the PUT failed; on success the
                                    // returned body is ignored and the listener gets the signed
                                    // URL with its query removed.
                                    override fun onCompleted(e: Exception?, result: String?) {
                                        if (e != null) {
                                            e.printStackTrace()
                                            listener.onFailed(e.message.toString())
                                        } else {
                                            try {
                                                listener.onCompleted(getUrlWithoutParameters(reply.url))
                                            } catch (e1: URISyntaxException) {
                                                e1.printStackTrace()
                                                listener.onFailed(e1.message.toString())
                                            }
                                        }
                                    }
                                })
                    }
                })

    }

    @Throws(URISyntaxException::class)
    fun getUrlWithoutParameters(url: String): String {
        val uri = URI(url)
        return URI(uri.scheme,
                uri.authority,
                uri.path,
                null,
                uri.fragment)
                .toString()
    }

    /**
     * Unlike handleLogoutClick, this does not clear the cached user or the Branch session; on
     * success the view is only told onUserLoggedOut.
     */
    fun deleteUser() {
        // Because the stream emits Response<Void>, any HTTP reply, error codes included, reaches
        // onNext, which hands a refused one on to onError.
        retrofitV2.create(RestService::class.java)
                .deleteUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<Response<Void>> {
                    override fun onComplete() {

                    }

                    override fun onNext(response: Response<Void>) {
                        // Wrapping the response in an HttpException lets ErrorHandler read its
                        // status and body, and the return skips the success steps since onError
                        // already hides progress.
                        if (!response.isSuccessful) return onError(HttpException(response))
                        viewState.hideProgress()
                        viewState.onUserLoggedOut()
                    }

                    override fun onError(e: Throwable) {
                        viewState.hideProgress()
                        viewState.showError(ErrorHandler.getRetrofitError(retrofit, e).msg)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Progress shows when the subscription starts, and both onNext and onError
                        // hide it again.
                        viewState.showProgress()

                    }

                })
    }

}
