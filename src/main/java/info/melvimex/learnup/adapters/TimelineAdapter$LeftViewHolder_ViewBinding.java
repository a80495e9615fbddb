/*
 * Binds the left timeline row's child views to the fields of a TimelineAdapter.LeftViewHolder and
 * later releases them. The constructor looks up each view by resource id inside the given root
 * view and stores it in the matching holder field. unbind sets all those fields back to null, so
 * the holder no longer keeps the views. Construction must come before unbind, and each binding
 * object can be unbound only once.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.captain_miao.optroundcardview.OptRoundCardView;

import info.melvimex.learnup.R;
import info.melvimex.learnup.customviews.AudioPlayerView;
import info.melvimex.learnup.utils.LearnupWebView;

public class TimelineAdapter$LeftViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind clears it, and that is how a second unbind is detected.
   */
  private TimelineAdapter.LeftViewHolder target;

  public TimelineAdapter$LeftViewHolder_ViewBinding(TimelineAdapter.LeftViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: if an id is missing under source, Utils raises an exception whose
    // message carries the quoted field description. The inflated layout must therefore contain
    // each of these views.
    target.containerView = Utils.findRequiredView(source, R.id.containerView, "field 'containerView'");
    // The AsType variant also casts the found view to the given class, so a view of a different
    // type in the layout fails here rather than when the field is used.
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary_text_view, "field 'summary'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.due_date_text_view, "field 'dueDate'", TextView.class);
    target.mediaImage = Utils.findRequiredViewAsType(source, R.id.media_image_view, "field 'mediaImage'", SimpleDraweeView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playButton'", ImageView.class);
    target.course = Utils.findRequiredViewAsType(source, R.id.course_text_view, "field 'course'", TextView.class);
    target.mediaText = Utils.findRequiredViewAsType(source, R.id.media_text_view, "field 'mediaText'", TextView.class);
    target.mediaLayout = Utils.findRequiredViewAsType(source, R.id.media_layout, "field 'mediaLayout'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.web_view, "field 'webView'", LearnupWebView.class);
    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'messageContainer'", RelativeLayout.class);
    target.webViewCard = Utils.findRequiredViewAsType(source, R.id.web_view_card, "field 'webViewCard'", OptRoundCardView.class);
    target.imgHighlighted = Utils.findRequiredViewAsType(source, R.id.imgHighlighted, "field 'imgHighlighted'", ImageView.class);
    target.audioPlayerView = Utils.findRequiredViewAsType(source, R.id.audioPlayer, "field 'audioPlayerView'", AudioPlayerView.class);
  }

  @Override
  public void unbind() {
    TimelineAdapter.LeftViewHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerView = null;
    target.summary = null;
    target.dueDate = null;
    target.mediaImage = null;
    target.playButton = null;
    target.course = null;
    target.mediaText = null;
    target.mediaLayout = null;
    target.webView = null;
    target.messageContainer = null;
    target.webViewCard = null;
    target.imgHighlighted = null;
    target.audioPlayerView = null;
  }
}
