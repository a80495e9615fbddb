/*
 * Drives a chat-like course timeline. Entries are fetched from the REST service and shown to the
 * view in runs. Each run ends at the first entry for which isStepOption holds, at a change of
 * objective (where the view is asked to check memory cards instead), or at the end of the list.
 * Three fields carry the reveal state between calls: timeLineItems holds every loaded entry,
 * showedItems those already handed to the view, and lastStepIndex the position where the next run
 * begins. start supplies the context used later, setCourse resets the state and loads entries, and
 * replies move the cursor before the next run is shown. After the first successful load, a
 * Firebase listener on the learner's dialogue for the course refetches entries on each change and
 * may continue the reveal; onDestroy removes it.
 */
package info.melvimex.learnup.presenters;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.R;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.interfaces.SRCardResponseListener;
import info.melvimex.learnup.interfaces.UploadListener;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CourseSettings;
import info.melvimex.learnup.models.EnableNewsletterEvent;
import info.melvimex.learnup.models.PreSignBody;
import info.melvimex.learnup.models.PreSignResponse;
import info.melvimex.learnup.models.Preferences;
import info.melvimex.learnup.models.ProductPurchased;
import info.melvimex.learnup.models.RetrofitError;
import info.melvimex.learnup.models.SRBatch;
import info.melvimex.learnup.models.TimeLineItem;
import info.melvimex.learnup.models.UpdateCourseProgressRequest;
import info.melvimex.learnup.models.UpdateProfileRequest;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.models.timeline.Reply;
import info.melvimex.learnup.models.timeline.ReplyRequest;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.CustomDialog;
import info.melvimex.learnup.utils.ErrorHandler;
import info.melvimex.learnup.views.TimelineView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class TimelinePresenter extends BasePresenter<TimelineView> {

    /**
     * Every entry loaded for the course, in the order the server returned them; lastStepIndex and
     * the resume index point into this list.
     */
    private ArrayList<TimeLineItem> timeLineItems = new ArrayList<>();
    /**
     * Entries already passed to the view, in display order; its last element gives the objective a
     * run starts from and the reply check used by the message listener.
     */
    private ArrayList<TimeLineItem> showedItems = new ArrayList<>();
    private Course course;
    /**
     * Body of the most recent reply; each reply call replaces it before sending.
     */
    ReplyRequest replyRequest = new ReplyRequest();
    /**
     * Index in timeLineItems where the next run starts; -1 means unknown, and showNextEntries then
     * derives it as indexOfLastStep() + 1.
     */
    private int lastStepIndex = -1;
    /**
     * Objective ids whose memory card is done; moving into one of these objectives does not stop a
     * run. Duplicates do not affect the contains checks.
     */
    private ArrayList<String> completedMemoryCards = new ArrayList<>();
    /**
     * Objective the latest stopping objective change led into; the next such stop reports it as
     * the previous objective.
     */
    private String currentObjective;
    /**
     * Stays true until the message listener has fired once; only later callbacks trigger a
     * refetch.
     */
    private boolean firstWork = true;
    /**
     * Entry id from the enrolment; when present, indexOfLastStep resumes at that entry instead of
     * at the last replied one.
     */
    private String lastStepId;
    /**
     * The new-messages query and its listener, added on the first successful load and removed in
     * onDestroy.
     */
    private Query messagesQuery;
    private ValueEventListener messagesListener;

    @Override
    public void start(Context context) {
        super.start(context);
        this.context = context;
        // The indicator stays until getCourseEntries hides it after the load succeeds or fails.
        getViewState().showProgress();
    }

    public void setCourse(Course course) {
        this.course = course;
        // A view set up again (e.g. after rotation) starts empty, so the entries are loaded and
        // placed afresh instead of being added to the earlier load.
        timeLineItems = new ArrayList<>();
        showedItems = new ArrayList<>();
        lastStepIndex = -1;
        lastStepId = course.getEnrolment().getLastEntryId();
        getCourseEntries(course.getId());
    }

    /**
     * Stores currentObjective, so later runs no longer stop when the timeline enters that
     * objective; null is stored if no objective change has been seen yet.
     */
    public void addToCompletedMemoryCards() {
        completedMemoryCards.add(currentObjective);
    }

    /**
     * Simplified, this is true only when the kind contains neither "content" nor "explorable.mini"
     * and either the entry has no reply or the kind is exactly "explorable.fullscreen" or
     * "prompt.sr". So a "prompt.text" entry counts until it is answered, "prompt.sr" counts even
     * with a reply, and any "content" entry never counts.
     */
    public boolean isStepOption(TimeLineItem item) {
        return (!(item.getKind().contains("content")
                || item.getKind().contains("explorable.mini")))
                &&
//fullscreen same with options
                (((!item.getKind().contains("content") && item.getReply() == null) ||
                        item.getKind().equals("explorable.fullscreen")) ||
//prompt sr
                        ((!item.getKind().contains("prompt") && item.getReply() == null) ||
                                item.getKind().equals("prompt.sr")));
    }

    /**
     * True when the entry carries a reply.
     */
    public boolean isSelected(TimeLineItem item) {
        return item.getReply() != null && item.getReply() != null;
    }

    /**
     * Finds where a resumed timeline continues, scanning from the end so the latest match wins.
     * Without lastStepId it picks the last entry with a reply; otherwise it picks the last entry
     * whose id equals lastStepId ignoring case.
     */
    public int indexOfLastStep() {
        if (TextUtils.isEmpty(lastStepId)) {
            for (int i = timeLineItems.size() - 1; i >= 0; i--) {
                if (isSelected(timeLineItems.get(i)))
                    return i;
            }
        } else {
            for (int i = timeLineItems.size() - 1; i >= 0; i--) {
                if (timeLineItems.get(i).getId().equalsIgnoreCase(lastStepId))
                    return i;
            }
        }
        // 0 stands both for a match at the first entry and for no match; getCourseEntries treats
        // either as a fresh start.
        return 0;
    }

    /**
     * Reports the second-to-last shown entry: with showedItems [a, b, c] the id of b is sent. With
     * fewer than two shown entries nothing is sent; the response and any error are ignored.
     */
    public void updateCourseProgress(String courseId) {
        if (showedItems.size() < 2) {
            return;
        }
        retrofitV2.create(RestService.class)
                .updateCourseProgress(courseId, new UpdateCourseProgressRequest(showedItems.get(showedItems.size() - 2).getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the given entryId instead, under the same guard, so nothing is sent while fewer than
     * two entries are shown.
     */
    public void updateCourseProgressOnInterval(String courseId, String entryId) {
        if (showedItems.size() < 2) {
            return;
        }
        retrofitV2.create(RestService.class)
                .updateCourseProgress(courseId, new UpdateCourseProgressRequest(entryId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Leaves the result, including any error and hiding progress, to the caller's observer.
     */
    public void unroll(String itemId, Observer<ArrayList<Course>> observer) {
        getViewState().showProgress();

        retrofitV2.create(RestService.class)
                .unroll(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    public void getCourseSettings(String itemId, Observer<CourseSettings> observer) {
        retrofitV2.create(RestService.class)
                .getCourseSettings(itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Loads the whole entry list, then either starts the reveal from the beginning or shows
     * everything up to the resume point as read and continues from there.
     */
    public void getCourseEntries(String courseId) {

        retrofitV2.create(RestService.class)
                .getCourseEntries(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ArrayList<TimeLineItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The typing indicator appears as soon as the request is subscribed.
                        getViewState().showTypingView();
                    }

                    @Override
                    public void onNext(ArrayList<TimeLineItem> timeLineItems) {

                        ArrayList<TimeLineItem> addedItems = new ArrayList<>();
                        // Here the parameter timeLineItems shadows the field, which is reached
                        // through TimelinePresenter.this. Right after setCourse the field starts
                        // empty, so both hold the same entries at the same indexes.
                        TimelinePresenter.this.timeLineItems.addAll(timeLineItems);
                        String previousObjectiveId = "";
                        boolean memoryCardNeedsToBeDisplayed = false;


                        // A run that stops at an objective change replaces this with
                        // currentObjective or the entry's own objective.
                        if (!showedItems.isEmpty()) {
                            previousObjectiveId = showedItems.get(showedItems.size() - 1).getObjectiveId();
                        }


                        // Fresh start: plain entries are collected from index 0 until the first
                        // isStepOption entry, which is included, or until an objective change.
                        // Example: content, content, then a prompt without reply, all in one
                        // objective, gives all three entries and lastStepIndex 2, the prompt's
                        // index.
                        if (indexOfLastStep() == 0) {
                            int index = 0;
                            while (index < timeLineItems.size()) {
                                if (isStepOption(TimelinePresenter.this.timeLineItems.get(index))) {
                                    addedItems.add(TimelinePresenter.this.timeLineItems.get(index));
                                    memoryCardNeedsToBeDisplayed = false;
                                    break;
                                } else {
                                    // Example: entries of objective X then Y, with Y not
                                    // completed, stop at index 0. Entry 0 is shown,
                                    // currentObjective becomes Y, lastStepIndex becomes 1, and the
                                    // view checks cards for X when no currentObjective was set
                                    // before.
                                    if (index + 1 < TimelinePresenter.this.timeLineItems.size() && isObjectiveChanged(
                                            TimelinePresenter.this.timeLineItems.get(index).getObjectiveId(),
                                            TimelinePresenter.this.timeLineItems.get(index + 1).getObjectiveId()) && !completedMemoryCards.contains(TimelinePresenter.this.timeLineItems.get(index + 1).getObjectiveId())) {
                                        previousObjectiveId = TextUtils.isEmpty(currentObjective) ? TimelinePresenter.this.timeLineItems.get(index).getObjectiveId() : currentObjective;
                                        currentObjective = TimelinePresenter.this.timeLineItems.get(index + 1).getObjectiveId();
                                        addedItems.add(TimelinePresenter.this.timeLineItems.get(index));
                                        lastStepIndex = index + 1;
                                        memoryCardNeedsToBeDisplayed = true;
                                        break;
                                    } else {
                                        if (isStepOption(TimelinePresenter.this.timeLineItems.get(index))) {
                                            memoryCardNeedsToBeDisplayed = false;
                                            break;
                                        } else {
                                            // A plain entry in the same objective is shown and the
                                            // cursor moves past it.
                                            addedItems.add(TimelinePresenter.this.timeLineItems.get(index));
                                            lastStepIndex = index + 1;
                                        }
                                    }
                                    index++;
                                }
                            }
                            showedItems.addAll(addedItems);
                            // The collected entries go either with a memory-card check for the
                            // objective being left, or to be displayed one after another.
                            if (memoryCardNeedsToBeDisplayed) {
                                getViewState().checkMemoryCard(previousObjectiveId, addedItems);
                            } else {
                                getViewState().showEntriesOneByOne(addedItems);
                            }
                        } else {
                            // Resuming: with resume index 3, entries 0 to 3 are shown as read.
                            // showNextEntries, finding lastStepIndex still -1 after setCourse,
                            // then starts at 4.
                            for (int i = 0; i < indexOfLastStep() + 1; i++) {
                                addedItems.add(timeLineItems.get(i));
                            }
                            showedItems.addAll(addedItems);
                            getViewState().showReadEntries(addedItems);
                            showNextEntries(new ArrayList<TimeLineItem>());
                        }
                        // The first successful load starts the listener; later loads keep it.
                        listenNewMessages();
                        getViewState().hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the message listener is not started; a later successful load
                        // starts it.
                        getViewState().hideProgress();
                        RetrofitError error = ErrorHandler.getRetrofitError(retrofit, e);
                        getViewState().showError(error.getMsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Listens to Firebase nodes under "userDialogues" whose chatId child equals the user id and
     * course id joined by "-". Example: user u1 and course c9 give "u1-c9".
     */
    private void listenNewMessages() {
        if (messagesListener != null) {
            return;
        }
        String chatId = CacheHelper.getInstance(context).getUser().getId() + "-" + course.getId();

        messagesQuery = FirebaseDatabase
                .getInstance()
                .getReference()
                .child("userDialogues")
                .orderByChild("chatId")
                .equalTo(chatId);
        // addValueEventListener returns the listener it was given, which is kept so onDestroy can
        // remove it.
        messagesListener = messagesQuery
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        if (!firstWork) {
                            // Both counts are taken when the change arrives, before the refetch,
                            // so they tell whether everything loaded had been shown at that
                            // moment.
                            int currentCount = timeLineItems.size();

                            int showedCount = showedItems.size();

                            if (dataSnapshot.exists() && dataSnapshot.getValue() != null) {
                                // A one-shot 500 ms vibration; API 26 and later take a
                                // VibrationEffect, older versions the long overload.
                                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                                if (Build.VERSION.SDK_INT >= 26) {
                                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                    v.vibrate(500);
                                }
                                retrofitV2.create(RestService.class)
                                        .getCourseEntries(course.getId())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .unsubscribeOn(Schedulers.io())
                                        .subscribe(new Observer<ArrayList<TimeLineItem>>() {

                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(ArrayList<TimeLineItem> nextItems) {

                                                // Only entries beyond the current length are
                                                // appended, so loaded entries keep their indexes.
                                                // Example: with 10 loaded, a list of 12 adds entries
                                                // 10 and 11, and a list of 10 adds nothing.
                                                for (int i = timeLineItems.size(); i < nextItems.size(); i++) {
                                                    timeLineItems.add(nextItems.get(i));
                                                }

                                                // The reveal continues only if everything loaded had
                                                // been shown before the change, unshown entries now
                                                // exist, and the last shown entry has a reply. If
                                                // that entry has no reply yet, nothing changes on
                                                // screen.
                                                if (currentCount == showedCount
                                                        &&
                                                        timeLineItems.size() > showedItems.size()) {
                                                    if (isSelected(showedItems.get(showedItems.size() - 1))) {
                                                        getViewState().showTypingView();
                                                        showNextEntries(new ArrayList<>());
                                                    }
                                                } else {
                                                    // Reached when entries were already waiting before
                                                    // the change or when no new entries arrived.
                                                    getViewState().hideTypingView();
                                                }

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                RetrofitError error = ErrorHandler.getRetrofitError(retrofit, e);
                                                getViewState().showError(error.getMsg());
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            }

                        }
                        // the first callback only delivers the existing data
                        else {
                            firstWork = false;
                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });

    }

    /**
     * objectiveId must not be null because equals is called on it; a null nextObjectiveId simply
     * counts as a change.
     */
    public boolean isObjectiveChanged(String objectiveId, String nextObjectiveId) {
        return !objectiveId.equals(nextObjectiveId);
    }

    /**
     * Shows the next run from lastStepIndex, placed after addedItems. The run stops at the first
     * isStepOption entry, at an objective change whose card is not completed, or at the end of the
     * list.
     */
    public void showNextEntries(ArrayList<TimeLineItem> addedItems) {
        ArrayList<TimeLineItem> nextItems = new ArrayList<>();
        int j = 0;
        boolean memoryCardNeedsToBeDisplayed = false;
        String previousObjectiveId = "";

        if (lastStepIndex == -1) {
            lastStepIndex = indexOfLastStep() + 1;
        }
        // j follows i through plain entries, so after the loop it names the entry where the run
        // stopped, or equals the list size when the loop ran off the end.
        j = lastStepIndex;
        nextItems.addAll(addedItems);

        if (showedItems.isEmpty()) {
            previousObjectiveId = "";
        } else {
            previousObjectiveId = showedItems.get(showedItems.size() - 1).getObjectiveId();
        }

        // Example: entries c0, c1, c2, c3, p4 with lastStepIndex 2. c2 and c3 are added, j and
        // lastStepIndex become 4, and p4 stops the loop. p4 is then appended below, giving [c2,
        // c3, p4] with the cursor still at 4.
        for (int i = lastStepIndex; i < timeLineItems.size(); i++) {
            if (isStepOption(timeLineItems.get(i))) {
                memoryCardNeedsToBeDisplayed = false;
                break;
            } else {
                if (i + 1 < timeLineItems.size() && isObjectiveChanged(timeLineItems.get(i).getObjectiveId(),
                        timeLineItems.get(i + 1).getObjectiveId()) && !completedMemoryCards.contains(timeLineItems.get(i + 1).getObjectiveId())) {
                    previousObjectiveId = TextUtils.isEmpty(currentObjective) ? timeLineItems.get(i).getObjectiveId() : currentObjective;
                    currentObjective = timeLineItems.get(i + 1).getObjectiveId();
                    nextItems.add(timeLineItems.get(i));
                    lastStepIndex = i + 1;
                    memoryCardNeedsToBeDisplayed = true;
                    break;
                } else if (isStepOption(timeLineItems.get(i))) {
                    memoryCardNeedsToBeDisplayed = false;
                    break;
                } else {
                    j++;
                    nextItems.add(timeLineItems.get(i));
                    lastStepIndex = i + 1;
                }
            }
        }

        // After a memory-card stop, j points at the entry the loop already added, so it is not
        // added twice. The stopping entry is appended without moving the cursor; callers that
        // answer it move the cursor first, as replyToEntry does.
        if (j < timeLineItems.size()) {
            if (!memoryCardNeedsToBeDisplayed) {
                nextItems.add(timeLineItems.get(j));
            }
        } else {
            // At the end of the list the newsletter dialog is offered if it was not asked before
            // and the user's email preference is off.
            if (!CacheHelper.getInstance(context).isNewsletterNotifAsked() && !CacheHelper.getInstance(context).getUser().getPreferences().getEmailAllowed()) {
                showNotificationDialog();
            }
        }

        // showedItems receives exactly the entries the view receives, in the same order.
        showedItems.addAll(nextItems);
        if (memoryCardNeedsToBeDisplayed)
            getViewState().checkMemoryCard(previousObjectiveId, nextItems);
        else {
            getViewState().showEntriesOneByOne(nextItems);
        }

    }

    /**
     * Uses the same run rules as showNextEntries, except that entries whose parentEntryId equals
     * replyItem's id are passed over unseen. Reaching the end shows no newsletter dialog.
     */
    private void showNextEntriesWithSkip(TimeLineItem replyItem, ArrayList<TimeLineItem> addedItems) {
        ArrayList<TimeLineItem> nextItems = new ArrayList<>();
        int j = 0;
        boolean memoryCardNeedsToBeDisplayed = false;
        String previousObjectiveId = "";

        if (lastStepIndex == -1) {
            lastStepIndex = indexOfLastStep() + 1;
        }
        j = lastStepIndex;
        nextItems.addAll(addedItems);

        if (showedItems.isEmpty()) {
            previousObjectiveId = "";
        } else {
            previousObjectiveId = showedItems.get(showedItems.size() - 1).getObjectiveId();
        }

        for (int i = lastStepIndex; i < timeLineItems.size(); i++) {
            // Example: reply entry 3 has children at 4 and 5, then come c6 and p7, with
            // lastStepIndex 4. Entries 4 and 5 are skipped, c6 is added with j 7, p7 stops the
            // loop, and p7 is appended with lastStepIndex set to 8.
            if (timeLineItems.get(i).getParentEntryId().equals(replyItem.getId())) {
                //skipped item
                j++;
            } else {
                if (isStepOption(timeLineItems.get(i))) {
                    memoryCardNeedsToBeDisplayed = false;
                    break;
                } else {
                    if (i + 1 < timeLineItems.size() && isObjectiveChanged(timeLineItems.get(i).getObjectiveId(),
                            timeLineItems.get(i + 1).getObjectiveId()) && !completedMemoryCards.contains(timeLineItems.get(i + 1).getObjectiveId())) {
                        previousObjectiveId = TextUtils.isEmpty(currentObjective) ? timeLineItems.get(i).getObjectiveId() : currentObjective;
                        currentObjective = timeLineItems.get(i + 1).getObjectiveId();
                        nextItems.add(timeLineItems.get(i));
                        lastStepIndex = i + 1;
                        memoryCardNeedsToBeDisplayed = true;
                        break;
                    } else if (isStepOption(timeLineItems.get(i))) {
                        memoryCardNeedsToBeDisplayed = false;
                        break;
                    } else {
                        j++;
                        nextItems.add(timeLineItems.get(i));
                        lastStepIndex = i + 1;
                    }
                }
            }
        }

        // j counts skipped entries too, so it ends on the entry the loop stopped at, the one
        // waiting for input. That entry is appended and the cursor advances past it, unlike
        // showNextEntries, which leaves the cursor on that entry.
        if (j < timeLineItems.size() && !memoryCardNeedsToBeDisplayed) {
            nextItems.add(timeLineItems.get(j));
            lastStepIndex = j + 1;
        }

        showedItems.addAll(nextItems);
        if (memoryCardNeedsToBeDisplayed)
            getViewState().checkMemoryCard(previousObjectiveId, nextItems);
        else {
            getViewState().showEntriesOneByOne(nextItems);
        }

    }

    /**
     * Exact, case-sensitive match; an unknown id returns the list size, which puts a reply's
     * cursor past the end so no further entry is shown.
     */
    public int findEntryPos(String replyId) {
        int i = 0;
        for (i = 0; i < timeLineItems.size(); i++) {
            if (timeLineItems.get(i).getId().equals(replyId)) {
                return i;
            }
        }
        return i;
    }

    /**
     * The cursor moves past the replied entry and the next run is revealed at once, without
     * waiting for the server. The reply is attached to the item only when the server answers.
     * An error is shown to the user.
     */
    public void replyToEntry(String courseId, String entryId, String replyContent, String optionId, TimeLineItem item, int pos) {
        // Example: with entries c0, p1, c2, p3, a reply to p1 sets the cursor to 2, so the run
        // shows c2 and p3.
        lastStepIndex = findEntryPos(entryId) + 1;

        // Without an option id only the text is sent; otherwise the option id is sent with it.
        if (optionId == null) {
            replyRequest = new ReplyRequest(replyContent);
        } else {
            replyRequest = new ReplyRequest(replyContent, optionId);
        }

        retrofitV2.create(RestService.class).replyToEntry(courseId, entryId, replyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Reply>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Reply reply) {
                        // Once set, isSelected is true for this entry, which the message listener
                        // checks before continuing.
                        item.setReply(reply);
                        getViewState().onUpdateReplySuccess(reply, item, pos);
                        getViewState().showTypingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        RetrofitError error = ErrorHandler.getRetrofitError(retrofit, e);
                        getViewState().showError(error.getMsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        showNextEntries(new ArrayList<>());
    }

    /**
     * Sends the text only, then shows the next run without the replied entry's children. The skip
     * compares parentEntryId with item's id, so item has to be that replied entry.
     */
    public void replyToEntryWithSkip(String courseId, String entryId, String replyContent, String optionId, TimeLineItem item, int pos) {
        lastStepIndex = findEntryPos(entryId) + 1;

        replyRequest = new ReplyRequest(replyContent);

        retrofitV2.create(RestService.class).replyToEntry(courseId, entryId, replyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Reply>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Reply reply) {
                        item.setReply(reply);
                        getViewState().onUpdateReplySuccess(reply, item, pos);
                        getViewState().showTypingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        RetrofitError error = ErrorHandler.getRetrofitError(retrofit, e);
                        getViewState().showError(error.getMsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        showNextEntriesWithSkip(item, new ArrayList<>());
    }


    /**
     * Works in two steps: the server returns a presigned URL for the file name and content type,
     * then the file is PUT there. The listener gets onStarted, then progress, then either the URL
     * without its query or a failure message.
     */
    public void preSignFile(String filePath, String contentType, UploadListener uploadListener) {
        File file = new File(filePath);
        String keyName = file.getName();
        PreSignBody body = new PreSignBody(keyName, contentType);

        retrofitV2.create(RestService.class).preSignUrl(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<PreSignResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final PreSignResponse response) {
                        uploadListener.onStarted();
                        FutureCallback<String> futureCallback = new FutureCallback<String>() {
                            @Override
                            public void onCompleted(Exception e, String result) {
                                if (e == null) {
                                    try {
                                        // A URL that cannot be parsed is reported as a failure
                                        // instead of a result.
                                        uploadListener.onCompleted(getUrlWithoutParameters(response.getUrl()));
                                    } catch (URISyntaxException ex) {
                                        ex.printStackTrace();
                                        uploadListener.onFailed(ex.getMessage());
                                    }
                                } else {
                                    uploadListener.onFailed(e.getMessage());
                                }
                            }
                        };

                        ProgressCallback progressCallback = new ProgressCallback() {
                            @Override
                            public void onProgress(long downloaded, long total) {
                                // Percentage transferred: 512 of 2048 gives 25.0. A total of 0
                                // gives NaN or infinity rather than an exception.
                                uploadListener.onProgress((float) downloaded / (float) total * 100f);
                            }
                        };

                        // The same contentType given to the pre-sign request is sent as the
                        // header.
                        Ion.with(context)
                                .load("PUT", response.getUrl())
                                .addHeader("Content-Type", contentType)
                                .progress(progressCallback)
                                .setFileBody(new File(filePath))
                                .asString()
                                .setCallback(futureCallback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        RetrofitError error = ErrorHandler.getRetrofitError(retrofit, e);
                        uploadListener.onFailed(error.getMsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the SRBatch for the course and objective. On failure the listener gets an empty
     * SRBatch, so it has the same callback for success and error.
     */
    public void checkMemoryCards(String courseId, String objectiveId, SRCardResponseListener srCardResponseListener) {
        retrofitV2
                .create(RestService.class)
                .getSRBatch(courseId, objectiveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<SRBatch>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SRBatch batch) {
                        srCardResponseListener.onSRCardsFound(batch);

                    }

                    @Override
                    public void onError(Throwable e) {
                        srCardResponseListener.onSRCardsFound(new SRBatch());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rebuilds the URI from scheme, authority, path and fragment with a null query, dropping any
     * query parameters. An unparsable URL throws URISyntaxException.
     */
    private String getUrlWithoutParameters(String url)
            throws URISyntaxException {
        URI uri = new URI(url);
        return new URI(uri.getScheme(),
                uri.getAuthority(),
                uri.getPath(),
                null, // Ignore the query part of the input url
                uri.getFragment()).toString();
    }


    /**
     * Progress shows during the request and is hidden on either outcome; the course goes only to
     * the view, leaving presenter state unchanged.
     */
    public void getCourseDetail(String courseId) {

        retrofitV2.create(RestService.class)
                .getCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Course>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(Course course) {
                        getViewState().hideProgress();
                        getViewState().onCourseFetched(course);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();
                        RetrofitError error = ErrorHandler.getRetrofitError(retrofit, e);
                        getViewState().showError(error.getMsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the course again and restarts the timeline through setCourse.
     */
    public void getCourseAfterPayment(String courseId) {

        retrofitV2.create(RestService.class)
                .getCourseDetail(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Course>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(Course course) {
                        getViewState().hideProgress();
                        timeLineItems = new ArrayList<>();
                        showedItems = new ArrayList<>();
                        // Unlike setCourse alone, this also clears completed memory cards, so
                        // their objectives can stop a run again.
                        completedMemoryCards = new ArrayList<>();
                        setCourse(course);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();
                        RetrofitError error = ErrorHandler.getRetrofitError(retrofit, e);
                        getViewState().showError(error.getMsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Saves the settings under their own course id; the response and any error are ignored.
     */
    public void updateCourseSettings(CourseSettings settings) {
        retrofitV2
                .create(RestService.class)
                .updateCourseSettings(settings.getCourseId(), settings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<CourseSettings>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CourseSettings courseSettings) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void highlight(TimeLineItem item, int pos, boolean isHighlighted) {
        Observable<ResponseBody> highlightCall;

        // The flag is the current state: true calls unHighlight, false calls highlight.
        highlightCall = isHighlighted ? retrofitV2.create(RestService.class)
                .unHighlight(item.getId()) : retrofitV2.create(RestService.class)
                .highlight(item.getId());

        highlightCall
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The view gets the flag as it was before the call, e.g. false after a
                        // successful highlight.
                        getViewState().highlightingCompleted(pos, isHighlighted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the progress indicator is hidden; the view is not told.
                        getViewState().hideProgress();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends only the reading speed inside the preferences. On success the cached user is updated
     * with the value that was sent, not with the returned User, and committed.
     */
    public void updateReadingSpeed(final double readingSpeed) {
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setPreferences(new Preferences().setReadingSpeed(readingSpeed));
        retrofitV2
                .create(RestService.class)
                .updateProfileInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {
                        CacheHelper helper = CacheHelper.getInstance(context);
                        User currentUser = helper.getUser();
                        currentUser.getPreferences().setReadingSpeed(readingSpeed);
                        helper.updateUser(currentUser);
                        helper.commit();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports a journey purchase. Success posts ProductPurchased on the default EventBus; either
     * outcome hides the progress shown at subscribe.
     */
    public void journeySold(String journeyId, String purchaseId) {
        retrofitV2
                .create(RestService.class)
                .journeySold(journeyId, purchaseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        getViewState().hideProgress();
                        EventBus.getDefault().post(new ProductPurchased());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Follows the same flow as journeySold, for a dialogue purchase.
     */
    public void dialogueSold(String dialogueId, String purchaseId) {
        retrofitV2
                .create(RestService.class)
                .dialogueSold(dialogueId, purchaseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(Object o) {
                        getViewState().hideProgress();
                        EventBus.getDefault().post(new ProductPurchased());

                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void hideProgress() {
        getViewState().hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener exists only after a successful load, and messagesQuery is always set
        // together with it, so this check covers both.
        if (messagesListener != null) {
            messagesQuery.removeEventListener(messagesListener);
        }
    }

    /**
     * Only timeLineItems shrinks. With fewer than two loaded entries, ArrayList.remove throws
     * IndexOutOfBoundsException.
     */
    public void remove() {
        timeLineItems.remove(timeLineItems.size() - 1);
        timeLineItems.remove(timeLineItems.size() - 1);
    }

    /**
     * Passes the fetched author to the view; errors are ignored.
     */
    public void getAuthor(String id) {
        retrofitV2
                .create(RestService.class)
                .getAuthor(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {
                        getViewState().onAuthorFetched(user);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The positive button closes the dialog and posts EnableNewsletterEvent; the bottom text only
     * closes it.
     */
    private void showNotificationDialog() {
        new CustomDialog
                .Builder(context)
                .setTitle(context.getString(R.string.string_notifications))
                .setImage(R.drawable.notification_dialog_bg)
                .setDesc(context.getString(R.string.notification_dialog_detail_string))
                .setPositiveButtonText(context.getString(R.string.enable_notification))
                .setBottomText(context.getString(R.string.no_thanks))
                .setPositiveClickListener(dialog -> {
                    dialog.dismiss();
                    EventBus.getDefault().post(new EnableNewsletterEvent());
                })
                .setBottomTextClickListener(CustomDialog::dismiss)
                .build()
                .show();

        // The flag is set as soon as the dialog is shown, whatever the user picks, so
        // showNextEntries does not offer it again while the cached flag stays set.
        CacheHelper.getInstance(context).setNewsletterNotifAsked(true);
    }
}
