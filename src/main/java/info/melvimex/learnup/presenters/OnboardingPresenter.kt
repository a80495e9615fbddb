/*
 * Drives an onboarding timeline: it fetches the timeline entries, works out how far the user has
 * replied, and hands the view batches of entries that end at the next unanswered step option.
 * start must run before setCourse, because setCourse reads the cache through the stored context
 * and then triggers the fetch. timeLineItems and lastStep are shared by the fetch handler,
 * showNextEntries and sendReply, so a reply continues from the position it was given. Network work
 * runs on the IO scheduler and view callbacks on the main thread.
 */
package info.melvimex.learnup.presenters

import android.content.Context
import info.melvimex.learnup.BasePresenter
import info.melvimex.learnup.interfaces.RestService
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.TimeLineItem
import info.melvimex.learnup.models.timeline.Option
import info.melvimex.learnup.models.timeline.Reply
import info.melvimex.learnup.models.timeline.ReplyRequest
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.utils.ErrorHandler
import info.melvimex.learnup.views.OnboardingView
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import moxy.InjectViewState

@InjectViewState
class OnboardingPresenter : BasePresenter<OnboardingView>() {

    private var course: Course? = null
    private var lastStepId: String? = null
    private val timeLineItems = ArrayList<TimeLineItem>()
    private val showedItems = ArrayList<TimeLineItem>()
    internal var replyRequest = ReplyRequest()

    /**
     * -1 means no reply has been sent yet; showNextEntries then starts from indexOfLastStep(),
     * while sendReply sets it to the position after the answered item.
     */
    private var lastStep = -1
    internal var firstWork = true

    /**
     * The context is stored after the base start so that setCourse can reach CacheHelper; this
     * must be called before setCourse.
     */
    override fun start(ctx: Context) {
        super.start(ctx)
        context = ctx
    }

    fun setCourse(course: Course) {


        this.course = course
        // The cached last step for this course is read before the fetch starts.
        lastStepId = CacheHelper.getInstance(context).getLastStep(course.id)
        getCourseEntries(course.id)
    }

    /**
     * An entry counts as a step option when its kind does not contain "content" and it has no
     * reply yet; such an entry closes each batch shown.
     */
    fun isStepOption(entry: TimeLineItem): Boolean {
        return !entry.kind.contains("content") && !entry.kind.contains("content") && entry.reply == null
    }

    /**
     * An entry becomes selected once a reply is attached, as sendReply does for continue prompts.
     */
    fun isSelected(entry: TimeLineItem): Boolean {
        return entry.reply != null && entry.reply != null
    }

    /**
     * Scans from the end so the highest replied index wins: with replies at 1 and 3 it returns 3.
     * It returns 0 when no item has a reply, which the fetch handler treats as a fresh start.
     */
    fun indexOfLastStep(): Int {
        for (i in timeLineItems.indices.reversed()) {
            if (isSelected(timeLineItems[i])) {
                return i
            }
        }
        return 0
    }

    fun getCourseEntries(courseId: String) {
        retrofitV2.create(RestService::class.java).getOnboardingEntries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : Observer<ArrayList<TimeLineItem>> {
                    override fun onSubscribe(d: Disposable) {
                        // The typing indicator appears as soon as the request is subscribed,
                        // before any entries arrive.
                        viewState.showTypingView()
                    }

                    override fun onNext(entries: ArrayList<TimeLineItem>) {
                        val showEntries = ArrayList<TimeLineItem>()
                        // A fetch replaces the items held, so the indexes below are those of
                        // entries.
                        timeLineItems.clear()
                        timeLineItems.addAll(entries)
                        val lastFinishedIndex = indexOfLastStep()
                        // Fresh start: show every entry up to the first step option, plus that
                        // option. For kinds content, content, an unanswered question, content, the
                        // loop stops at i = 2 and three entries are shown.
                        if (lastFinishedIndex == 0) {
                            var i = 0
                            while (i < entries.size) {
                                if (isStepOption(entries[i])) {
                                    break
                                } else {
                                    i++
                                    showEntries.add(entries[i - 1])
                                }
                            }
                            // When no step option exists, i ends at entries.size and nothing more
                            // is added.
                            if (i < entries.size) {
                                showEntries.add(entries[i])
                            }
                            viewState.showEntriesOneByOne(showEntries)
                        } else {
                            // With progress, entries 0 through the last replied index (0..3 when
                            // it is 3) are shown at once as already read, then the next batch is
                            // queued.
                            var i = 0
                            while (i < indexOfLastStep() + 1) {
                                showEntries.add(entries[i])
                                i++
                            }
                            showedItems.addAll(showEntries)
                            viewState.showReadEntries(showEntries)
                            showNextEntries()
                        }

                    }

                    override fun onError(e: Throwable) {
                        // Retrofit failures are turned into a message by ErrorHandler before being
                        // shown.
                        val err = ErrorHandler.getRetrofitError(retrofit, e)
                        viewState.showError(err.msg!!)
                    }

                    override fun onComplete() {

                    }
                })
    }

    private fun showNextEntries() {
        val showEntries = ArrayList<TimeLineItem>()
        // Only on the first call without a reply does the start come from the replied items;
        // afterwards lastStep is the value set by sendReply.
        if (lastStep == -1) {
            lastStep = indexOfLastStep()
        }
        // Collects consecutive non-option entries from lastStep and stops at the first step
        // option, which is appended so the batch ends with the question to answer. With lastStep =
        // 5 and the next option at 7, items 5, 6 and 7 are shown.
        var i = lastStep
        while (i < timeLineItems.size) {
            if (isStepOption(timeLineItems[i])) {
                break
            } else {
                i++
                showEntries.add(timeLineItems[i - 1])
            }
        }

        if (i < timeLineItems.size) {
            showEntries.add(timeLineItems[i])
        }
        showedItems.addAll(showEntries)
        viewState.showEntriesOneByOne(showEntries)
    }

    private fun showNextEntriesWithSkip(entry: TimeLineItem) {
        val showEntries = ArrayList<TimeLineItem>()
        var i = indexOfLastStep() + 1
        var j = i
        // entries sharing the given entry's parent are skipped
        while (i < timeLineItems.size) {
            if (timeLineItems[i].parentEntryId != entry.parentEntryId) {
                if (isStepOption(timeLineItems[i])) {
                    break
                }
                showEntries.add(timeLineItems[i])
            }
            i++
            j++
        }
        if (j < timeLineItems.size) {
            showEntries.add(timeLineItems[j])
        }
        viewState.showEntriesOneByOne(showEntries)
    }

    fun sendReply(id: String, option: Option, timeLineItem: TimeLineItem, position: Int) {
        // The next batch starts just after the answered item: position 4 gives lastStep 5.
        lastStep = position + 1
        viewState.showTypingView()
        // Only a continue prompt records a reply and advances, and no request is made for it; a
        // dismiss option closes the flow and any other kind sends the user to signup.
        if (option.kind == Option.PROMPT_CONTINUE) {
            val reply = Reply()
            reply.reply = option.input
            reply.optionId = option.id
            // Attaching the reply makes the item count as selected, so later indexOfLastStep calls
            // include it.
            timeLineItem.reply = reply
            viewState.onUpdateReplySuccess(reply, timeLineItem, position)
            showNextEntries()
        } else if (option.kind == Option.NAVIGATION_DISMISS) {
            viewState.dissmiss()
        } else {
            viewState.displaySignup()
        }
    }

    fun sendReply(courseId: String, entryId: String, stepId: String,
                  selectedOption: Option, timeLineItem: TimeLineItem) {
    }

}
