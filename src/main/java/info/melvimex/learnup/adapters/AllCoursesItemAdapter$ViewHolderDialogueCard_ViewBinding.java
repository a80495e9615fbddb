/*
 * Fills the four view fields of a dialogue-card row holder from the given row view, and clears
 * them again on unbind. The constructor stores the holder and assigns every field through a
 * required lookup, so a layout missing any of these ids fails as soon as the holder is built. The
 * unbind method works once only.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class AllCoursesItemAdapter$ViewHolderDialogueCard_ViewBinding implements Unbinder {
  private AllCoursesItemAdapter.ViewHolderDialogueCard target;

  public AllCoursesItemAdapter$ViewHolderDialogueCard_ViewBinding(
      AllCoursesItemAdapter.ViewHolderDialogueCard target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.dayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'dayTv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllCoursesItemAdapter.ViewHolderDialogueCard target = this.target;
    // A second unbind finds the target already null and throws, instead of silently nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.titleTv = null;
    target.dayTv = null;
    target.root = null;
  }
}
