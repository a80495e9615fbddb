/*
 * Connects NotificationsFragment to its inflated layout for ButterKnife. The constructor looks up
 * each of the nine bound ids in source, checks that each view has the expected type and stores it
 * in the matching fragment field. unbind sets all of those fields back to null. The constructor
 * must run before any of the fields is read, which ButterKnife.bind in onViewCreated ensures, and
 * unbind can succeed only once.
 */
package info.melvimex.learnup.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.notificationsTv = Utils.findRequiredViewAsType(source, R.id.notificationsTv, "field 'notificationsTv'", TextView.class);
    target.moreCv = Utils.findRequiredViewAsType(source, R.id.moreCv, "field 'moreCv'", CardView.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", ConstraintLayout.class);
    target.notificationsRv = Utils.findRequiredViewAsType(source, R.id.notificationsRv, "field 'notificationsRv'", RecyclerView.class);
    target.filledNotifications = Utils.findRequiredViewAsType(source, R.id.filledNotifications, "field 'filledNotifications'", ConstraintLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.emptyImage, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.emptyText, "field 'emptyText'", TextView.class);
    target.emptyNotifications = Utils.findRequiredViewAsType(source, R.id.emptyNotifications, "field 'emptyNotifications'", ConstraintLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationsTv = null;
    target.moreCv = null;
    target.headerLayout = null;
    target.notificationsRv = null;
    target.filledNotifications = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyNotifications = null;
    target.swipeRefresh = null;
  }
}
