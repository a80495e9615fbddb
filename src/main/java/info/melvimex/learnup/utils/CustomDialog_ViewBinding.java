/*
 * Fills CustomDialog's eight view fields from a source view and clears them in unbind. No
 * listeners are attached here. The target's fields are assigned directly, which is why they are
 * package-private.
 */
package info.melvimex.learnup.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class CustomDialog_ViewBinding implements Unbinder {
  private CustomDialog target;

  public CustomDialog_ViewBinding(CustomDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the dialog layout or the view has
    // another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    target.negativeTv = Utils.findRequiredViewAsType(source, R.id.negative_tv, "field 'negativeTv'", TextView.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", CardView.class);
    target.positiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'positiveTv'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'positiveButton'", CardView.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottom_tv, "field 'bottomTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CustomDialog target = this.target;
    // Guards against a second unbind; clearing this.target first makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleTv = null;
    target.descTv = null;
    target.negativeTv = null;
    target.negativeButton = null;
    target.positiveTv = null;
    target.positiveButton = null;
    target.bottomTv = null;
  }
}
