/*
 * Runs a spaced-repetition review in which the user goes through a stack of cards and marks each
 * as remembered or not. onCreate asks the presenter either for all SR cards in batches (when
 * launched from a notification) or for one objective's cards. The presenter answers through
 * showCards or showAllCards, and the adapter reports views and completion back through the
 * listener methods. Per-card answers gather in a map keyed by card id and are sent after a
 * confetti burst once the last batch ends, or straight away on back.
 */
package info.melvimex.learnup.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;
import com.yuyakaido.android.cardstackview.SwipeableMethod;

import info.melvimex.learnup.BaseActivity;
import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.CardStackAdapter;
import info.melvimex.learnup.interfaces.CardRecyclerViewListener;
import info.melvimex.learnup.models.ObjectiveCard;
import info.melvimex.learnup.models.SRAnswer;
import info.melvimex.learnup.models.SRBatch;
import info.melvimex.learnup.presenters.SRPresenter;
import info.melvimex.learnup.utils.MixpanelHelper;
import info.melvimex.learnup.views.SRView;

import java.util.ArrayList;
import java.util.HashMap;

import moxy.presenter.InjectPresenter;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.json.JSONException;
import org.json.JSONObject;

public class SRActivity extends BaseActivity implements SRView, CardRecyclerViewListener {

  @BindView(R.id.card_stack_view)
  CardStackView cardStackView;
  @BindView(R.id.back_button)
  ImageButton backButton;
  @BindView(io.learnup.app.R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.option_buttons)
  LinearLayout optionButtons;
  @BindView(R.id.konfetti_container)
  CardView konfettiContainer;
  @BindView(R.id.konfetti_view)
  KonfettiView konfettiView;

  @InjectPresenter
  SRPresenter presenter;

  /**
   * Handed to the adapter whenever a card is remembered; this class never reads or changes it
   * itself.
   */
  private ArrayList<String> rememberedCardIds = new ArrayList<>();
  /**
   * Holds one answer per card id, created on the card's first view or first remember and updated
   * in place after that.
   */
  private HashMap<String, SRAnswer> answers = new HashMap<>();

  private CardStackLayoutManager cardStackLayoutManager;
  private CardStackAdapter cardStackAdapter;

  /**
   * Index into srBatches of the batch now shown; it is only meaningful after showAllCards has run.
   */
  private int cardBatchCount = 0;
  private ArrayList<SRBatch> srBatches = new ArrayList<>();

  /**
   * Both stay null on the notification path, so answers sent from there carry a null objective id
   * and course id.
   */
  private String objectiveId;
  private String courseId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_sr);
    // Views are bound before the presenter starts, so the view fields are set by the time
    // presenter callbacks use them.
    ButterKnife.bind(this);
    presenter.start(this);

    // A launch with fromNotification true reviews all SR cards batch by batch; any other launch
    // reads the objective and course ids and loads that objective's cards only.
    if (getIntent().getBooleanExtra("fromNotification", false)) {
      presenter.getAllSRCards();
    } else {
      objectiveId = getIntent().getStringExtra("objectiveId");
      courseId = getIntent().getStringExtra("courseId");

      presenter.getSRCards(courseId, objectiveId);
    }
    setupCardStackView();
  }

  private void setupCardStackView() {
    cardStackLayoutManager = new CardStackLayoutManager(this);
    // Shows three cards stacked from the bottom, each offset by 8 and scaled by 0.9 relative to
    // the one above, with a 0.3 swipe threshold and a tilt of at most 20 degrees.
    cardStackLayoutManager.setStackFrom(StackFrom.Bottom);
    cardStackLayoutManager.setVisibleCount(3);
    cardStackLayoutManager.setTranslationInterval(8.0f);
    cardStackLayoutManager.setScaleInterval(0.9f);
    cardStackLayoutManager.setSwipeThreshold(0.3f);
    cardStackLayoutManager.setMaxDegree(20.0f);
    cardStackLayoutManager.setDirections(Direction.HORIZONTAL);
    // Manual scrolling is off and swiping is Automatic, so cards leave the stack only through
    // code, not by dragging.
    cardStackLayoutManager.setCanScrollHorizontal(false);
    cardStackLayoutManager.setCanScrollVertical(false);
    cardStackLayoutManager.setSwipeableMethod(SwipeableMethod.Automatic);

    cardStackAdapter = new CardStackAdapter();
    cardStackAdapter.setListener(this);
    cardStackView.setLayoutManager(cardStackLayoutManager);
    cardStackView.setAdapter(cardStackAdapter);
  }

  // Answer Spaced Repetition
  private void answerSR(boolean remember) {
    // Hides the buttons until onCardViewed shows them for the next card, so each viewed card gets
    // one answer.
    optionButtons.setVisibility(View.GONE);
    if (remember) {
      // Remembered cards go to the completed set, while forgotten ones return to the back of the
      // stack to be seen again.
      cardStackAdapter.addToCompleted(rememberedCardIds);
    } else {
      cardStackAdapter.moveToBack();
    }
  }

  private ArrayList<SRAnswer> getAnswers() {
    // Builds the list in HashMap order, which is unspecified, and sets the card id and current
    // objectiveId on each stored answer in place; an empty map gives an empty list.
    ArrayList<SRAnswer> answerArray = new ArrayList<>();

    for (String key : answers.keySet()) {
      SRAnswer answer = answers.get(key);
      answer.lastSeenObjectiveId = objectiveId;
      answer.cardId = key;

      answerArray.add(answer);
    }
    return answerArray;
  }

  @OnClick(R.id.back_button)
  public void onBackClicked() {
    // Sends with false here, and with true only after the last batch completes.
    this.presenter.sendCardAnswers(this.courseId, this.getAnswers(), false);
  }

  @OnClick(R.id.option_nope)
  public void optionNopeClicked() {
    // Treats the first card in the adapter list as the one on screen; an empty list throws
    // IndexOutOfBoundsException. A "nope" sets no didRemember value, so the card's answer holds
    // only its view count.
    ObjectiveCard card = cardStackAdapter.getCards().get(0);

    JSONObject properties = new JSONObject();
    try {
      properties.put("cardId", card.getId());
      properties.put("remembered", false);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    MixpanelHelper.getInstance(this)
            .track("Course Card Answer", properties);

    answerSR(false);
  }

  @OnClick(R.id.option_remember)
  public void optionRememberClicked() {
    ObjectiveCard card = cardStackAdapter.getCards().get(0);

    SRAnswer answer;
    // Gets or creates the card's answer, so a card that was already viewed keeps its viewCount
    // when it is marked remembered.
    if (this.answers.get(card.getId()) == null)
      answer = new SRAnswer();
    else
      answer = this.answers.get(card.getId());

    answer.didRemember = true;
    this.answers.put(card.getId(), answer);

    JSONObject properties = new JSONObject();
    try {
      properties.put("cardId", card.getId());
      properties.put("remembered", true);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    MixpanelHelper.getInstance(this)
            .track("Course Card Answer", properties);

    answerSR(true);
  }

  @Override
  public void onBackPressed() {
    this.presenter.sendCardAnswers(this.courseId, this.getAnswers(), false);
  }

  @Override
  public void showCards(String title, ArrayList<ObjectiveCard> cardArrayList) {
    toolbarTitle.setText(title);
    // Replaces the adapter's cards and redraws the whole stack.
    cardStackAdapter.setCards(cardArrayList);
    cardStackAdapter.notifyDataSetChanged();
  }

  @Override
  public void closeSR(boolean objectiveCompleted) {
    Intent intent = new Intent();

    // Hands the flag back to the caller through setResult; the transition override comes after
    // finish so it applies to this exit.
    intent.putExtra("objectiveCompleted", objectiveCompleted);
    setResult(RESULT_OK, intent);
    finish();

    overridePendingTransition(R.anim.stay, R.anim.slide_out);
  }

  /**
   * Throws on an empty list. The batches are reviewed in turn, from the first.
   */
  @Override
  public void showAllCards(ArrayList<SRBatch> batches) {
    // Resetting the index to 0 lets onCardsCompleted step through the batches from the start.
    cardBatchCount = 0;
    srBatches = batches;
    this.showCards(batches.get(0).getName(), batches.get(0).getCards());
  }

  @Override
  public void onCardFlipped() {

  }

  @Override
  public void onCardViewed(String cardId, int srIndex) {
    // Shows the answer buttons once a card has been looked at; each view adds one to that card's
    // viewCount.
    optionButtons.setVisibility(View.VISIBLE);

    SRAnswer answer;
    if (this.answers.get(cardId) == null)
      answer = new SRAnswer();
    else
      answer = this.answers.get(cardId);

    answer.viewCount++;

    answers.put(cardId, answer);
  }

  @Override
  public void onCardsCompleted() {
    // Ends the session when there are no batches or the index is on the last one. With 3 batches,
    // completion at index 0 shows batch 1, at index 1 shows batch 2, and at index 2 ends the
    // session. Single-objective launches never fill srBatches, so their first completion ends the
    // session.
    if (srBatches.isEmpty() || cardBatchCount >= srBatches.size() - 1) {
      konfettiContainer.setVisibility(View.VISIBLE);
      // The burst runs in a global layout listener so the newly visible view has its size and
      // position when the centre is computed.
      konfettiView.getViewTreeObserver().addOnGlobalLayoutListener(
              () -> {
                // Sends 100 particles in all directions from the view's centre, each fading over a
                // 2000 ms lifetime.
                konfettiView.build()
                        .addColors(ContextCompat.getColor(this, R.color.lt_yellow), ContextCompat.getColor(this, R.color.lt_orange), ContextCompat.getColor(this, R.color.lt_pink), ContextCompat.getColor(this, R.color.dk_green), ContextCompat.getColor(this, R.color.dk_cyan))
                        .setDirection(0.0, 359.0)
                        .setSpeed(1f, 5f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(2000L)
                        .addShapes(Shape.RECT, Shape.CIRCLE)
                        .addSizes(new Size(12, 3f))
                        .setPosition(konfettiView.getX() + konfettiView.getWidth() / 2, konfettiView.getY() + konfettiView.getHeight() / 2)
                        .burst(100);
              }
      );
      // Waits 2000 ms, the same as the particle lifetime, before sending the answers with true.
      new Handler().postDelayed(() -> {
        presenter.sendCardAnswers(this.courseId, this.getAnswers(), true);
      }, 2000);
    } else {
      // Advances to the next batch and shows its cards under that batch's own title.
      cardBatchCount += 1;
      this.showCards(srBatches.get(cardBatchCount).getName(), srBatches.get(cardBatchCount).getCards());
    }
  }
}
