/*
 * Connects the seven view fields of the large carousel row holder to views found by id in the row
 * view, and releases them on unbind. The constructor must run before the adapter binds data,
 * because the adapter writes the name, price, duration, category and description text and the
 * banner image through these fields. Every lookup is required and typed, so a missing id or a view
 * of the wrong class fails when the holder is created. The unbind method throws if it is called a
 * second time.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class AllCoursesItemAdapter$ViewHolderLargeCarousel_ViewBinding implements Unbinder {
  private AllCoursesItemAdapter.ViewHolderLargeCarousel target;

  public AllCoursesItemAdapter$ViewHolderLargeCarousel_ViewBinding(
      AllCoursesItemAdapter.ViewHolderLargeCarousel target, View source) {
    this.target = target;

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
    AllCoursesItemAdapter.ViewHolderLargeCarousel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is taken into a local first, so the fields can still be nulled after this binding
    // drops its own reference.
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
