/*
 * Binds the highlights fragment's five views from the inflated layout into its fields and clears
 * them again on unbind.
 */
package info.melvimex.learnup.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class HighlightsListFragment_ViewBinding implements Unbinder {
  private HighlightsListFragment target;

  public HighlightsListFragment_ViewBinding(HighlightsListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the expected
    // class, so the layout must contain all five views.
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.emptyContainer, "field 'emptyContainer'", LinearLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyTextTitle = Utils.findRequiredViewAsType(source, R.id.emptyTextTitle, "field 'emptyTextTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HighlightsListFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyContainer = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyTextTitle = null;
    target.recyclerView = null;
  }
}
