/*
 * Assigns the grid course holder's image, title, description, completion label, progress bar and
 * root layout from views found in the card, and nulls them on unbind. The first three ids come
 * from the io.learnup.app R class and the last three from the info.melvimex.learnup R class,
 * matching the holder's @BindView annotations, so both resource sets must define their ids. Every
 * lookup is required, and unbind throws if the binding has already been cleared.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.learnup.app.R;

public class GridCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GridCourseAdapter.ViewHolder target;

  public GridCourseAdapter$ViewHolder_ViewBinding(GridCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.imageEnrolledCourse, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.courseTitle, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.description, "field 'desc'", TextView.class);
    // The completion label and progress bar are bound even though the adapter hides them on every
    // bind.
    target.completion = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.completion, "field 'completion'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GridCourseAdapter.ViewHolder target = this.target;
    // Nulling the target reference first makes repeated unbinds fail fast instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.desc = null;
    target.completion = null;
    target.progressBar = null;
    target.rootView = null;
  }
}
