/*
 * Connects a dialogue-card holder to its layout. The constructor finds four views under the item
 * view and stores them in the holder's fields, and unbind clears those fields again.
 * ButterKnife.bind in the holder's constructor creates this object.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class MarketPlaceItemAdapter$ViewHolderDialogueCard_ViewBinding implements Unbinder {
  private MarketPlaceItemAdapter.ViewHolderDialogueCard target;

  @UiThread
  public MarketPlaceItemAdapter$ViewHolderDialogueCard_ViewBinding(
      MarketPlaceItemAdapter.ViewHolderDialogueCard target, View source) {
    // Kept so that unbind knows which holder's fields to clear.
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is of another class. The
    // quoted field name goes into that error.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarketPlaceItemAdapter.ViewHolderDialogueCard target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.titleTv = null;
    target.dayTv = null;
    target.root = null;
  }
}
