/*
 * Binds AudioPlayerView's seek bar, duration label, play/pause icon and play/pause container, and
 * sends clicks on that container to playPauseClicked through ButterKnife's debouncing listener.
 * unbind nulls the fields and detaches the listener. It may run only once: the target is cleared
 * first, so a second call throws IllegalStateException.
 */
package info.melvimex.learnup.customviews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class AudioPlayerView_ViewBinding implements Unbinder {
  private AudioPlayerView target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are nulled.
   */
  private View playPauseView;

  @UiThread
  public AudioPlayerView_ViewBinding(AudioPlayerView target) {
    // The one-argument form searches the view itself, which suits a view that inflates its layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public AudioPlayerView_ViewBinding(AudioPlayerView target, View source) {
    this.target = target;

    View view;
    target.seekBarDuration = Utils.findRequiredViewAsType(source, R.id.seekBarDuration, "field 'seekBarDuration'", SeekBar.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", TextView.class);
    target.imgPlayPause = Utils.findRequiredViewAsType(source, R.id.imgPlayPause, "field 'imgPlayPause'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.viewPlayPause, "field 'viewPlayPause' and method 'playPauseClicked'");
    target.viewPlayPause = Utils.castView(view, R.id.viewPlayPause, "field 'viewPlayPause'", RelativeLayout.class);
    playPauseView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so a rapid double tap does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.playPauseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBarDuration = null;
    target.txtDuration = null;
    target.imgPlayPause = null;
    target.viewPlayPause = null;

    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
