/*
 * Binds the highlight holder's root LinearLayout from the item view when constructed and nulls it
 * on unbind; unbind may run only once, because the target is cleared first and a second call
 * throws IllegalStateException.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class ProfileHighlightsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileHighlightsAdapter.ViewHolder target;

  @UiThread
  public ProfileHighlightsAdapter$ViewHolder_ViewBinding(ProfileHighlightsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the item layout has no view with R.id.root.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileHighlightsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}
