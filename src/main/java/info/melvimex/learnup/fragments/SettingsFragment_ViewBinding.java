/*
 * Binds SettingsFragment's view fields to views found by ID under a given root, and clears them
 * again in unbind. Here the unqualified R is info.melvimex.learnup.R and io.learnup.app.R is
 * written out in full, the reverse of SettingsFragment's imports. The ID class for each field must
 * match its @BindView annotation there. The binding holds the fragment from construction until
 * unbind, and unbind works only once.
 */
package info.melvimex.learnup.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private SettingsFragment target;

  /**
   * Must run on the main thread. ButterKnife.bind(this, view) in SettingsFragment reaches this
   * constructor with the inflated root.
   */
  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the ID is absent
    // under source or the view has another type. A failure leaves the fields after it unset.
    target.accountSettingText = Utils.findRequiredViewAsType(source, R.id.account_setting_text, "field 'accountSettingText'", TextView.class);
    // The layout row comes from io.learnup.app.R while its text comes from
    // info.melvimex.learnup.R, matching the fragment's annotations.
    target.accountSettingLayout = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.account_setting_layout, "field 'accountSettingLayout'", RelativeLayout.class);
    target.changePasswordText = Utils.findRequiredViewAsType(source, R.id.change_password_text, "field 'changePasswordText'", TextView.class);
    target.changePasswordLayout = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.change_password_layout, "field 'changePasswordLayout'", RelativeLayout.class);
    target.inboxText = Utils.findRequiredViewAsType(source, R.id.inbox_text, "field 'inboxText'", TextView.class);
    target.inboxLayout = Utils.findRequiredViewAsType(source, R.id.inbox_layout, "field 'inboxLayout'", RelativeLayout.class);
    target.joinTeamText = Utils.findRequiredViewAsType(source, R.id.join_team_text, "field 'joinTeamText'", TextView.class);
    target.joinTeamLayout = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.join_team_layout, "field 'joinTeamLayout'", RelativeLayout.class);
    target.newsletterText = Utils.findRequiredViewAsType(source, R.id.newsletter_text, "field 'newsletterText'", TextView.class);
    target.newsletterSwitch = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.newsletter_switch, "field 'newsletterSwitch'", Switch.class);
    target.newsletterLayout = Utils.findRequiredViewAsType(source, R.id.newsletter_layout, "field 'newsletterLayout'", RelativeLayout.class);
    target.notificationsText = Utils.findRequiredViewAsType(source, R.id.notifications_text, "field 'notificationsText'", TextView.class);
    target.notificationsSwitch = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.notifications_switch, "field 'notificationsSwitch'", Switch.class);
    target.notificationsLayout = Utils.findRequiredViewAsType(source, R.id.notifications_layout, "field 'notificationsLayout'", RelativeLayout.class);
    target.notificationTimeText = Utils.findRequiredViewAsType(source, R.id.notification_time_text, "field 'notificationTimeText'", TextView.class);
    target.notificationTime = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.notification_time, "field 'notificationTime'", TextView.class);
    target.notificationTimeLayout = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.notification_time_layout, "field 'notificationTimeLayout'", RelativeLayout.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.terms_text, "field 'termsText'", TextView.class);
    target.termsLayout = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.terms_layout, "field 'termsLayout'", RelativeLayout.class);
    target.dataPolicyText = Utils.findRequiredViewAsType(source, R.id.data_policy_text, "field 'dataPolicyText'", TextView.class);
    target.dataPolicyLayout = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.data_policy_layout, "field 'dataPolicyLayout'", RelativeLayout.class);
    target.logoutText = Utils.findRequiredViewAsType(source, R.id.logout_text, "field 'logoutText'", TextView.class);
    target.logoutLayout = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.logout_layout, "field 'logoutLayout'", RelativeLayout.class);
    // versionText must be a TextView, because onViewCreated sets the "v" prefixed version on it.
    target.versionText = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.versionText, "field 'versionText'", TextView.class);
    target.currentTeamDesc = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.current_team_desc, "field 'currentTeamDesc'", TextView.class);
    // The leave-team control is a CardView, not a RelativeLayout, so the type passed here must
    // stay CardView.
    target.leaveCurrentTeamBtn = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.leave_current_team_btn, "field 'leaveCurrentTeamBtn'", CardView.class);
    target.currentTeamLayout = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.current_team_layout, "field 'currentTeamLayout'", RelativeLayout.class);
  }

  /**
   * Overrides must call this. Clearing the fields stops the fragment from holding views after its
   * view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any call that starts after this
    // point throws instead of repeating the work.
    this.target = null;

    // Each field set in the constructor is cleared here. A new bound view needs its lookup above,
    // a line here, and a matching @BindView in SettingsFragment.
    target.accountSettingText = null;
    target.accountSettingLayout = null;
    target.changePasswordText = null;
    target.changePasswordLayout = null;
    target.inboxText = null;
    target.inboxLayout = null;
    target.joinTeamText = null;
    target.joinTeamLayout = null;
    target.newsletterText = null;
    target.newsletterSwitch = null;
    target.newsletterLayout = null;
    target.notificationsText = null;
    target.notificationsSwitch = null;
    target.notificationsLayout = null;
    target.notificationTimeText = null;
    target.notificationTime = null;
    target.notificationTimeLayout = null;
    target.termsText = null;
    target.termsLayout = null;
    target.dataPolicyText = null;
    target.dataPolicyLayout = null;
    target.logoutText = null;
    target.logoutLayout = null;
    target.versionText = null;
    target.currentTeamDesc = null;
    target.leaveCurrentTeamBtn = null;
    // After this, any use of a bound field in SettingsFragment throws NullPointerException until
    // the fragment binds again.
    target.currentTeamLayout = null;
  }
}
