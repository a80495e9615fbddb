/*
 * Loads a creator's profile through three separate methods. Each one requests the same author from
 * `getAuthor` and passes a different part of it to the view. Each method keeps the value from
 * onNext in a local that its observer captures, and hands it to the view only in onComplete. As a
 * result, an error shows a message and leaves that section unset. `start` must run first: it
 * stores the context and asks the view to build its UI.
 */
package info.melvimex.learnup.presenters

import android.content.Context

import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.Contribution
import info.melvimex.learnup.models.TestimonialItem
import info.melvimex.learnup.models.User
import info.melvimex.learnup.views.CreatorProfileView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import moxy.InjectViewState

@InjectViewState
class CreatorProfilePresenter : BasePresenter<CreatorProfileView>() {
    /**
     * The view sets up its UI here, before any of the loading methods are called.
     */
    override fun start(incomingContext: Context) {
        super.start(incomingContext)
        context = incomingContext
        viewState.setUI()
    }

    /**
     * Fetches the author and passes on `author.contributions`. If the stream completes without
     * emitting, the view gets the initial empty list.
     */
    fun getContributions(userId : String ) {
        val restService = retrofitV2
                .create(RestService::class.java)
        var contributionList = ArrayList<Contribution>()

        restService.getAuthor(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())

                .subscribe(object : Observer<User> {
                    override fun onNext(author: User) {
                        // The list from the response replaces the local one outright; if several
                        // items arrived, only the last author's contributions would reach the
                        // view.
                        contributionList = author.contributions
                    }

                    override fun onComplete() {
                        viewState.setContributions(contributionList)
                        viewState.hideProgress()
                    }

                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    // The raw throwable message is shown; ErrorHandler is not used here.
                    override fun onError(error: Throwable) {
                        viewState.hideProgress()
                        viewState.showError(error.message.toString())
                    }
                })
    }

    /**
     * Makes its own `getAuthor` request, separate from `getContributions`, and passes on
     * `author.testimonialItems`. Calling both methods therefore fetches the same author twice, and
     * each request shows and hides progress on its own.
     */
    fun getTestimonials(userId : String ) {
        val restService = retrofitV2
                .create(RestService::class.java)
        var testimonialList = ArrayList<TestimonialItem>()

        restService.getAuthor(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<User> {
                    override fun onNext(author: User) {
                        testimonialList = author.testimonialItems
                    }

                    override fun onComplete() {
                        viewState.setTestimonials(testimonialList)
                        viewState.hideProgress()
                    }

                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onError(error: Throwable) {
                        viewState.hideProgress()
                        viewState.showError(error.message.toString())
                    }
                })
    }

    /**
     * `info` stays null if the stream completes without an item, so `setUserInformations` may
     * receive null.
     */
    fun getUserInformations(userId : String ) {
        val restService = retrofitV2
                .create(RestService::class.java)
        var info : User? = null

        restService.getAuthor(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<User> {
                    override fun onNext(incomingInfo: User) {
                        info = incomingInfo
                    }

                    override fun onComplete() {
                        viewState.setUserInformations(info)
                        viewState.hideProgress()
                    }

                    override fun onSubscribe(d: Disposable) {
                        viewState.showProgress()
                    }

                    override fun onError(error: Throwable) {
                        viewState.hideProgress()
                        viewState.showError(error.message.toString())
                    }
                })
    }

}
