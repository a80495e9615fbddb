/*
 * Binds the journey fragment's seven views into its fields and wires the embark button's click to
 * onEmbarkClicked. unbind clears the fields and detaches that listener.
 */
package info.melvimex.learnup.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.learnup.app.R;

public class JourneyFragment_ViewBinding implements Unbinder {
  private JourneyFragment target;

  private View embarkButtonView;

  public JourneyFragment_ViewBinding(final JourneyFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.focusView = Utils.findRequiredView(source, info.melvimex.learnup.R.id.focus_view, "field 'focusView'");
    target.welcomeContainer = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.welcome_container, "field 'welcomeContainer'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The embark view is looked up once and used for both the field and the click handler. The
    // description names both uses, so an error for a missing view reports each of them.
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.embark_button, "field 'embarkButton' and method 'onEmbarkClicked'");
    target.embarkButton = Utils.castView(view, info.melvimex.learnup.R.id.embark_button, "field 'embarkButton'", CardView.class);
    // Kept so that unbind can remove the click listener after the fragment's field has been
    // nulled.
    embarkButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not call onEmbarkClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmbarkClicked();
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    JourneyFragment target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.focusView = null;
    target.welcomeContainer = null;
    target.title = null;
    target.description = null;
    target.embarkButton = null;
    target.swipeRefresh = null;

    embarkButtonView.setOnClickListener(null);
    embarkButtonView = null;
  }
}
