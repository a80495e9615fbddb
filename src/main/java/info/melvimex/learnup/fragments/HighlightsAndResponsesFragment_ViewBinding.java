/*
 * Fills thirteen view fields of HighlightsAndResponsesFragment from its layout and empties them on
 * unbind. The constructor keeps the fragment and resolves each id against source, so every view
 * must be present when it runs. unbind may be called only once and leaves the fragment with no
 * view references.
 */
package info.melvimex.learnup.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

/**
 * Same lookup and clearing pattern as DiscoverFragment_ViewBinding, but for
 * HighlightsAndResponsesFragment. All ids come from info.melvimex.learnup.R.
 */
public final class HighlightsAndResponsesFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, after which this object cannot bind or unbind again.
   */
  private HighlightsAndResponsesFragment target;

  public HighlightsAndResponsesFragment_ViewBinding(HighlightsAndResponsesFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw IllegalStateException, naming
    // the quoted field.
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", ConstraintLayout.class);
    target.highlightsIcon = Utils.findRequiredViewAsType(source, R.id.highlightsIcon, "field 'highlightsIcon'", CardView.class);
    target.highlightsCountTv = Utils.findRequiredViewAsType(source, R.id.highlightsCountTv, "field 'highlightsCountTv'", TextView.class);
    target.highlightsCountCv = Utils.findRequiredViewAsType(source, R.id.highlightsCountCv, "field 'highlightsCountCv'", CardView.class);
    target.highlightsLayout = Utils.findRequiredViewAsType(source, R.id.highlightsLayout, "field 'highlightsLayout'", RelativeLayout.class);
    // line is typed as a plain View, so only its presence is checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.responsesIcon = Utils.findRequiredViewAsType(source, R.id.responsesIcon, "field 'responsesIcon'", CardView.class);
    target.responsesCountTv = Utils.findRequiredViewAsType(source, R.id.responsesCountTv, "field 'responsesCountTv'", TextView.class);
    target.responsesCountCv = Utils.findRequiredViewAsType(source, R.id.responsesCountCv, "field 'responsesCountCv'", CardView.class);
    target.responsesLayout = Utils.findRequiredViewAsType(source, R.id.responsesLayout, "field 'responsesLayout'", RelativeLayout.class);
    // Both filledLayout and emptyLayout are bound, so the layout must contain both.
    target.filledLayout = Utils.findRequiredViewAsType(source, R.id.filledLayout, "field 'filledLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HighlightsAndResponsesFragment target = this.target;
    // Guards against a second unbind, which would otherwise clear an unrelated fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so a view added above needs a matching null here.
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyLayout = null;
    target.highlightsIcon = null;
    target.highlightsCountTv = null;
    target.highlightsCountCv = null;
    target.highlightsLayout = null;
    target.line = null;
    target.responsesIcon = null;
    target.responsesCountTv = null;
    target.responsesCountCv = null;
    target.responsesLayout = null;
    target.filledLayout = null;
  }
}
