/*
 * Fills a TimelineAdapter.MiddleViewHolder's option views by resource id from the row's root view,
 * and unbind nulls them again. Every lookup is required, so the inflated layout must contain all
 * five views. unbind may run only once, because a second call throws.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class TimelineAdapter$MiddleViewHolder_ViewBinding implements Unbinder {
  private TimelineAdapter.MiddleViewHolder target;

  public TimelineAdapter$MiddleViewHolder_ViewBinding(TimelineAdapter.MiddleViewHolder target,
      View source) {
    this.target = target;

    // Stored as a plain View with no cast. The other fields are cast to their declared widget
    // classes, so a type mismatch there fails at bind time.
    target.optionWrapper = Utils.findRequiredView(source, R.id.optionWrapper, "field 'optionWrapper'");
    target.optionOne = Utils.findRequiredViewAsType(source, R.id.option_one, "field 'optionOne'", TextView.class);
    target.optionTwo = Utils.findRequiredViewAsType(source, R.id.option_two, "field 'optionTwo'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.option_container, "field 'container'", LinearLayout.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scroll, "field 'horizontalScrollView'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    TimelineAdapter.MiddleViewHolder target = this.target;
    // target also serves as the bound flag: null means the holder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionWrapper = null;
    target.optionOne = null;
    target.optionTwo = null;
    target.container = null;
    target.horizontalScrollView = null;
  }
}
