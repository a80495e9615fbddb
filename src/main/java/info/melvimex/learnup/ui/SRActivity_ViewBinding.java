/*
 * Finds SRActivity's views by id, stores them in the activity's fields, and wires the back, nope
 * and remember buttons to the matching click methods; unbind reverses both steps. A missing view
 * or a wrong type makes butterknife's Utils throw IllegalStateException naming the field or
 * method. The three clickable views are kept here so their listeners can be removed later.
 */
package info.melvimex.learnup.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yuyakaido.android.cardstackview.CardStackView;

import io.learnup.app.R;

import nl.dionsegijn.konfetti.KonfettiView;

public class SRActivity_ViewBinding implements Unbinder {
  private SRActivity target;

  /**
   * Held only so unbind can detach the click listeners; of these, the activity itself stores only
   * the back button.
   */
  private View backButtonView;
  private View optionNopeView;
  private View optionRememberView;

  @UiThread
  public SRActivity_ViewBinding(SRActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SRActivity_ViewBinding(final SRActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves as both the backButton field and the click target; the cast is checked
    // separately so the error text names the field.
    View view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.back_button, "field 'backButton' and method 'onBackClicked'");
    target.backButton = Utils.castView(view, info.melvimex.learnup.R.id.back_button, "field 'backButton'", ImageButton.class);
    backButtonView = view;
    // DebouncingOnClickListener ignores clicks until the main thread resets its shared flag, so a
    // quick double tap calls onBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.cardStackView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.card_stack_view, "field 'cardStackView'", CardStackView.class);
    target.optionButtons = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.option_buttons, "field 'optionButtons'", LinearLayout.class);
    target.konfettiContainer = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.konfetti_container, "field 'konfettiContainer'", CardView.class);
    target.konfettiView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.konfetti_view, "field 'konfettiView'", KonfettiView.class);
    // The option buttons have no field on the activity; only their click listeners are set.
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.option_nope, "method 'optionNopeClicked'");
    optionNopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.optionNopeClicked();
      }
    });
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.option_remember, "method 'optionRememberClicked'");
    optionRememberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.optionRememberClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SRActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.backButton = null;
    target.cardStackView = null;
    target.optionButtons = null;
    target.konfettiContainer = null;
    target.konfettiView = null;

    // Detaching the listeners stops clicks from reaching the activity after unbind, and nulling
    // the views releases them.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    optionNopeView.setOnClickListener(null);
    optionNopeView = null;
    optionRememberView.setOnClickListener(null);
    optionRememberView = null;
  }
}
