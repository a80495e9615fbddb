/*
 * Looks up the fragment's views by id in the inflated layout and assigns them to its fields. It
 * also attaches click listeners that forward to exitClicked and shareClicked, and unbind reverses
 * all of this once. The two clickable views are also held here, so unbind can detach their
 * listeners.
 */
package info.melvimex.learnup.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  private View viewExitView;

  private View viewShareView;

  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the layout lacks that id or holds the wrong view type, and
    // the message names the field or method.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtAuthorName = Utils.findRequiredViewAsType(source, R.id.txtAuthorName, "field 'txtAuthorName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'txtContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewExit, "field 'viewExit' and method 'exitClicked'");
    target.viewExit = view;
    viewExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exitClicked();
      }
    });
    target.viewContent = Utils.findRequiredView(source, R.id.viewContent, "field 'viewContent'");
    // The share view only gets a listener; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.viewShare, "method 'shareClicked'");
    viewShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialogFragment target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtAuthorName = null;
    target.txtContent = null;
    target.viewExit = null;
    target.viewContent = null;

    // Removing the listeners stops clicks from reaching a fragment whose bound fields are now
    // null.
    viewExitView.setOnClickListener(null);
    viewExitView = null;
    viewShareView.setOnClickListener(null);
    viewShareView = null;
  }
}
