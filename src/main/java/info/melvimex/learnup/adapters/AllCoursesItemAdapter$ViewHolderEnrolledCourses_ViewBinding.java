/*
 * Fills the image, seek bar, title and root fields of an enrolled-course row holder from its row
 * view, and nulls them again on unbind. Each lookup is required, so a layout lacking one of these
 * ids fails at holder creation. The adapter later reads these fields to show the course's
 * completion rate and to size the card.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class AllCoursesItemAdapter$ViewHolderEnrolledCourses_ViewBinding implements Unbinder {
  private AllCoursesItemAdapter.ViewHolderEnrolledCourses target;

  public AllCoursesItemAdapter$ViewHolderEnrolledCourses_ViewBinding(
      AllCoursesItemAdapter.ViewHolderEnrolledCourses target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllCoursesItemAdapter.ViewHolderEnrolledCourses target = this.target;
    // Clearing the reference before nulling the fields makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.seekBar = null;
    target.title = null;
    target.root = null;
  }
}
