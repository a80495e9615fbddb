/*
 * Two loaders fetch SRBatch data and hand it to SRView. getAllSRCards also records each card's
 * objective in cardObjectives, which sendCardAnswers reads when there is no course id. If
 * getAllSRCards has not run first, each inbox answer looks up a null objective, and they all fall
 * into one group under a null key. Answers go out as one or more requests, and pendingRequests
 * counts them down in answered until the last reply closes the screen.
 */
package info.melvimex.learnup.presenters;

import info.melvimex.learnup.BasePresenter;
import info.melvimex.learnup.interfaces.RestService;
import info.melvimex.learnup.models.ObjectiveCard;
import info.melvimex.learnup.models.ObjectiveCardAnswerRequest;
import info.melvimex.learnup.models.SRAnswer;
import info.melvimex.learnup.models.SRBatch;
import info.melvimex.learnup.utils.ErrorHandler;
import info.melvimex.learnup.views.SRView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads spaced-repetition cards, for one objective or (from the inbox) all that are due, and
 * saves the answers.
 */
public class SRPresenter extends BasePresenter<SRView> {
    /**
     * The objective of each card loaded from the inbox, by card id.
     */
    private final HashMap<String, String> cardObjectives = new HashMap<>();
    /**
     * Answer requests sent and not yet answered; the screen closes when the last one is.
     */
    private int pendingRequests;

    /**
     * Loads one objective's batch within a course and shows its name and cards. It leaves
     * cardObjectives untouched, since the course path of sendCardAnswers never reads it.
     */
    public void getSRCards(String courseId, String objectiveId) {
        retrofitV2.create(RestService.class)
                .getSRBatch(courseId, objectiveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<SRBatch>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(SRBatch batch) {
                        getViewState().hideProgress();
                        getViewState().showCards(batch.getName(), batch.getCards());
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();
                        getViewState().showError(ErrorHandler.getRetrofitError(retrofit, e).getMsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads every due batch for the inbox, where there is no course id.
     */
    public void getAllSRCards() {
        retrofitV2.create(RestService.class)
                .getAllSRBatch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ArrayList<SRBatch>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(ArrayList<SRBatch> batches) {
                        getViewState().hideProgress();
                        // Fills the card-to-objective map before the view sees the cards. Entries
                        // build up across calls, and a repeated card id keeps the latest
                        // objective.
                        for (SRBatch batch : batches) {
                            for (ObjectiveCard card : batch.getCards()) {
                                cardObjectives.put(card.getId(), card.getObjectiveId());
                            }
                        }
                        getViewState().showAllCards(batches);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().hideProgress();
                        getViewState().showError(ErrorHandler.getRetrofitError(retrofit, e).getMsg());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * From the inbox there is no course (courseId is null), so the answers are grouped by their
     * card's objective and sent to the course-less route keyed by objective. The screen closes
     * whatever the outcome, since back does not leave it otherwise.
     */
    public void sendCardAnswers(String courseId, ArrayList<SRAnswer> answers, final boolean completed) {
        RestService restService = retrofitV2.create(RestService.class);
        // With a course, all answers go in one request to the course route, so exactly one reply
        // is awaited.
        if (courseId != null) {
            // Set before sending, so answered counts down from 1 to 0 on that one reply.
            pendingRequests = 1;
            sendAnswers(restService.saveSRAnswers(courseId, new ObjectiveCardAnswerRequest(answers)), completed);
            return;
        }
        HashMap<String, ArrayList<SRAnswer>> byObjective = new HashMap<>();
        // Sets lastSeenObjectiveId on each answer from cardObjectives and groups by it. For
        // example, cards a, b and c with objectives X, X and Y make two groups, X:[a,b] and Y:[c],
        // and so two requests; a card missing from the map joins the null group.
        for (SRAnswer answer : answers) {
            answer.lastSeenObjectiveId = cardObjectives.get(answer.cardId);
            ArrayList<SRAnswer> group = byObjective.get(answer.lastSeenObjectiveId);
            if (group == null) {
                group = new ArrayList<>();
                byObjective.put(answer.lastSeenObjectiveId, group);
            }
            group.add(answer);
        }
        // One request per objective, so the count equals the number of groups.
        pendingRequests = byObjective.size();
        // An empty answer list makes no requests, so the screen is closed here; otherwise answered
        // closes it.
        if (pendingRequests == 0) {
            getViewState().closeSR(completed);
        }
        for (Map.Entry<String, ArrayList<SRAnswer>> group : byObjective.entrySet()) {
            // Each group is its own request; replies may arrive in any order, since only the count
            // decides when to close.
            sendAnswers(restService.sendObjectiveAnswers(group.getKey(), new ObjectiveCardAnswerRequest(group.getValue())), completed);
        }
    }

    /**
     * Subscribes one answer request; the response body is ignored, and success and failure both
     * count as answered.
     */
    private void sendAnswers(Observable<Object> request, final boolean completed) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        getViewState().showProgress();
                    }

                    @Override
                    public void onNext(Object result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure counts toward closing exactly like a success, and no error is
                        // shown.
                        answered(completed);
                    }

                    @Override
                    public void onComplete() {
                        answered(completed);
                    }
                });
    }

    /**
     * Decrements before comparing. With 2 pending, the first reply leaves 1; the second reaches 0
     * and calls closeSR once, with the completed flag given to sendCardAnswers.
     */
    private void answered(boolean completed) {
        getViewState().hideProgress();
        if (--pendingRequests == 0) {
            getViewState().closeSR(completed);
        }
    }
}
