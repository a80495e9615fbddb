/*
 * Binds a featured-author holder to its layout. The constructor resolves the creator's circular
 * image, three text views and a nested RecyclerView from the item view into the holder's fields,
 * and unbind releases them. This object is created by ButterKnife.bind inside the holder's
 * constructor.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import info.melvimex.learnup.R;

public class MarketPlaceItemAdapter$ViewHolderFeaturedAuthor_ViewBinding implements Unbinder {
  private MarketPlaceItemAdapter.ViewHolderFeaturedAuthor target;

  @UiThread
  public MarketPlaceItemAdapter$ViewHolderFeaturedAuthor_ViewBinding(
      MarketPlaceItemAdapter.ViewHolderFeaturedAuthor target, View source) {
    this.target = target;

    // Each lookup throws if the id has no view under source or the view is not of the given class.
    // The quoted field name appears in that error.
    target.featuredCreatorImage = Utils.findRequiredViewAsType(source, R.id.featuredCreatorImage, "field 'featuredCreatorImage'", CircleImageView.class);
    target.featuredCreatorName = Utils.findRequiredViewAsType(source, R.id.featuredCreatorName, "field 'featuredCreatorName'", TextView.class);
    target.featuredCreatorTitle = Utils.findRequiredViewAsType(source, R.id.featuredCreatorTitle, "field 'featuredCreatorTitle'", TextView.class);
    target.featuredCreatorBio = Utils.findRequiredViewAsType(source, R.id.featuredCreatorBio, "field 'featuredCreatorBio'", TextView.class);
    target.featuredCreatorRv = Utils.findRequiredViewAsType(source, R.id.featuredCreatorRv, "field 'featuredCreatorRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MarketPlaceItemAdapter.ViewHolderFeaturedAuthor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeat call hits the check above and throws instead
    // of clearing twice.
    this.target = null;

    target.featuredCreatorImage = null;
    target.featuredCreatorName = null;
    target.featuredCreatorTitle = null;
    target.featuredCreatorBio = null;
    target.featuredCreatorRv = null;
  }
}
