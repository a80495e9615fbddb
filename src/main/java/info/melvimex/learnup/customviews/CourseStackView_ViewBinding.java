/*
 * Connects a CourseStackView to its layout. The constructor finds the title, see-all, recycler and
 * root views inside the source view and stores them on the target. It also sends see-all clicks to
 * onSeeAllClicked. unbind later clears those fields and detaches the listener.
 */
package info.melvimex.learnup.customviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.learnup.app.R;

public class CourseStackView_ViewBinding implements Unbinder {
  private CourseStackView target;

  private View view7f0a02a2;

  public CourseStackView_ViewBinding(CourseStackView target) {
    // The target is also the view tree that is searched for its children.
    this(target, target);
  }

  public CourseStackView_ViewBinding(CourseStackView target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.courseTitle, "field 'title'", TextView.class);
    // The see-all view is fetched once as a plain View so that it can serve both as the field and
    // as the click source.
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.see_all, "field 'seeAll' and method 'onSeeAllClicked'");
    target.seeAll = Utils.castView(view, info.melvimex.learnup.R.id.see_all, "field 'seeAll'", TextView.class);
    // Kept so that unbind can still detach the click listener after target has been cleared.
    view7f0a02a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAllClicked();
      }
    });
    target.coursesRecyclerView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.courses_recycler_view, "field 'coursesRecyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.root_view, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseStackView target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.seeAll = null;
    target.coursesRecyclerView = null;
    target.rootView = null;

    // Removing the listener stops the view from keeping the old target reachable through the click
    // callback.
    view7f0a02a2.setOnClickListener(null);
    view7f0a02a2 = null;
  }
}
