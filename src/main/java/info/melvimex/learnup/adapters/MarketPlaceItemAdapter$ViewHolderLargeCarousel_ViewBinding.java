/*
 * Connects a large-carousel holder to its layout. The constructor resolves one image and six text
 * views under the item view into the holder's fields, and unbind nulls them afterwards.
 * ButterKnife.bind in the holder's constructor produces this object, so every id used here must
 * exist in the large carousel layout the adapter inflates.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class MarketPlaceItemAdapter$ViewHolderLargeCarousel_ViewBinding implements Unbinder {
  private MarketPlaceItemAdapter.ViewHolderLargeCarousel target;

  @UiThread
  public MarketPlaceItemAdapter$ViewHolderLargeCarousel_ViewBinding(
      MarketPlaceItemAdapter.ViewHolderLargeCarousel target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes this throw with the field name in the
    // message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.featuredName = Utils.findRequiredViewAsType(source, R.id.featuredName, "field 'featuredName'", TextView.class);
    target.featuredPrice = Utils.findRequiredViewAsType(source, R.id.featuredPrice, "field 'featuredPrice'", TextView.class);
    target.featuredDay = Utils.findRequiredViewAsType(source, R.id.featuredDay, "field 'featuredDay'", TextView.class);
    target.featuredDuration = Utils.findRequiredViewAsType(source, R.id.featuredDuration, "field 'featuredDuration'", TextView.class);
    target.featuredCategory = Utils.findRequiredViewAsType(source, R.id.featuredCategory, "field 'featuredCategory'", TextView.class);
    target.featuredDescription = Utils.findRequiredViewAsType(source, R.id.featuredDescription, "field 'featuredDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    MarketPlaceItemAdapter.ViewHolderLargeCarousel target = this.target;
    // Guards against a second unbind, because after the first one target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.featuredName = null;
    target.featuredPrice = null;
    target.featuredDay = null;
    target.featuredDuration = null;
    target.featuredCategory = null;
    target.featuredDescription = null;
  }
}
