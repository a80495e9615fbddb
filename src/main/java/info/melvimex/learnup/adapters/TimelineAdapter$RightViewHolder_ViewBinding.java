/*
 * Looks up the right-hand reply row's views by id in the given root and stores them in a
 * TimelineAdapter.RightViewHolder. unbind clears those fields and the stored holder. Any id
 * missing from the layout makes construction fail, and unbinding twice throws because target is
 * already null.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import info.melvimex.learnup.R;

public class TimelineAdapter$RightViewHolder_ViewBinding implements Unbinder {
  private TimelineAdapter.RightViewHolder target;

  public TimelineAdapter$RightViewHolder_ViewBinding(TimelineAdapter.RightViewHolder target,
      View source) {
    this.target = target;

    // The summary, media and play-button ids are the same ones the left row binds. That causes no
    // clash, because each lookup searches only within this row's source view.
    target.subContainerView = Utils.findRequiredView(source, R.id.sub_container_view, "field 'subContainerView'");
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary_text_view, "field 'summary'", TextView.class);
    target.media = Utils.findRequiredViewAsType(source, R.id.media_image_view, "field 'media'", SimpleDraweeView.class);
    target.playImageView = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playImageView'", ImageView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.container_view, "field 'containerView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimelineAdapter.RightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, which marks this object as unbound.
    this.target = null;

    target.subContainerView = null;
    target.summary = null;
    target.media = null;
    target.playImageView = null;
    target.containerView = null;
  }
}
