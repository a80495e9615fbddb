/*
 * Connects an enrolled-course holder to its views. The constructor finds six views under the item
 * view and assigns them to the holder, and unbind nulls them again. ButterKnife.bind in the
 * holder's constructor creates this object, so an id change in the layout has to match both this
 * class and the holder's annotations.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class MarketPlaceItemAdapter$ViewHolderEnrolledCourses_ViewBinding implements Unbinder {
  private MarketPlaceItemAdapter.ViewHolderEnrolledCourses target;

  @UiThread
  public MarketPlaceItemAdapter$ViewHolderEnrolledCourses_ViewBinding(
      MarketPlaceItemAdapter.ViewHolderEnrolledCourses target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.doneImage = Utils.findRequiredViewAsType(source, R.id.doneImage, "field 'doneImage'", ImageView.class);
    // The progress bar is looked up by an id from the com.onesignal R class, not the app's own R.
    // The holder's annotation uses the same id.
    target.progressBar = Utils.findRequiredViewAsType(source, com.onesignal.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.remainingDay = Utils.findRequiredViewAsType(source, R.id.txtRemainingDay, "field 'remainingDay'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarketPlaceItemAdapter.ViewHolderEnrolledCourses target = this.target;
    // Once cleared, target stays null, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.doneImage = null;
    target.progressBar = null;
    target.remainingDay = null;
    target.title = null;
    target.root = null;
  }
}
