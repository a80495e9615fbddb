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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads spaced-repetition cards, for one objective or (from the inbox) all that are due, and
 * saves the answers.
 */
public class SRPresenter extends BasePresenter<SRView> {
    /**
     * The objective of each card loaded from the inbox, by card id.
     */
    private final HashMap<String, String> cardObjectives = new HashMap<>();

    public void getSRCards(String courseId, String objectiveId) {
        load(retrofitV2.create(RestService.class).getSRBatch(courseId, objectiveId),
                batch -> getViewState().showCards(batch.getName(), batch.getCards()));
    }

    public void getAllSRCards() {
        load(retrofitV2.create(RestService.class).getAllSRBatch(), batches -> {
            for (SRBatch batch : batches) {
                for (ObjectiveCard card : batch.getCards()) {
                    cardObjectives.put(card.getId(), card.getObjectiveId());
                }
            }
            getViewState().showAllCards(batches);
        });
    }

    /**
     * From the inbox there is no course (courseId is null), so the answers are grouped by their
     * card's objective and sent to the course-less route keyed by objective. The screen closes
     * whatever the outcome, since back does not leave it otherwise.
     */
    public void sendCardAnswers(String courseId, ArrayList<SRAnswer> answers, final boolean completed) {
        RestService restService = retrofitV2.create(RestService.class);
        Observable<Object> request;
        if (courseId != null) {
            request = restService.saveSRAnswers(courseId, new ObjectiveCardAnswerRequest(answers));
        } else {
            HashMap<String, ArrayList<SRAnswer>> byObjective = new HashMap<>();
            for (SRAnswer answer : answers) {
                answer.lastSeenObjectiveId = cardObjectives.get(answer.cardId);
                ArrayList<SRAnswer> group = byObjective.get(answer.lastSeenObjectiveId);
                if (group == null) {
                    group = new ArrayList<>();
                    byObjective.put(answer.lastSeenObjectiveId, group);
                }
                group.add(answer);
            }
            request = Observable.fromIterable(byObjective.entrySet())
                    .concatMap(group -> restService
                            .sendObjectiveAnswers(group.getKey(), new ObjectiveCardAnswerRequest(group.getValue())));
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> getViewState().showProgress())
                .doFinally(() -> {
                    getViewState().hideProgress();
                    getViewState().closeSR(completed);
                })
                .subscribe(result -> {
                }, error -> {
                });
    }

    private <T> void load(Observable<T> request, Consumer<T> onLoaded) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> getViewState().showProgress())
                .doFinally(() -> getViewState().hideProgress())
                .subscribe(onLoaded, error -> getViewState().showError(ErrorHandler.getRetrofitError(retrofit, error).getMsg()));
    }
}
