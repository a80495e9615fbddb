/*
 * Wires a NavigationBar to the views of its layout. The constructor looks up each id under the
 * source view and stores it into the bar's package-visible fields. It also attaches click handlers
 * to the four containers that forward to onViewClicked. unbind undoes this by clearing the fields
 * and detaching those handlers, and a binding can be unbound only once.
 */
package info.melvimex.learnup.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class NavigationBar_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private NavigationBar target;

  /**
   * The four containers are kept here as well as on the target so unbind can still remove their
   * click listeners after the target fields are nulled.
   */
  private View discoverContainerView;
  private View journeyContainerView;
  private View inboxContainerView;
  private View accountContainerView;

  /**
   * Uses the bar itself as the root under which ids are searched.
   */
  public NavigationBar_ViewBinding(NavigationBar target) {
    this(target, target);
  }

  public NavigationBar_ViewBinding(final NavigationBar target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description when the id is absent, and castView
    // throws if the view is not a LinearLayout, so a mismatched layout fails at bind time rather
    // than at first use.
    view = Utils.findRequiredView(source, R.id.discover_container, "field 'discoverContainer' and method 'onViewClicked'");
    target.discoverContainer = Utils.castView(view, R.id.discover_container, "field 'discoverContainer'", LinearLayout.class);
    discoverContainerView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable it posts to the
    // main thread has run, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.journey_container, "field 'journeyContainer' and method 'onViewClicked'");
    target.journeyContainer = Utils.castView(view, R.id.journey_container, "field 'journeyContainer'", LinearLayout.class);
    journeyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inbox_container, "field 'inboxContainer' and method 'onViewClicked'");
    target.inboxContainer = Utils.castView(view, R.id.inbox_container, "field 'inboxContainer'", LinearLayout.class);
    inboxContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_container, "field 'accountContainer' and method 'onViewClicked'");
    target.accountContainer = Utils.castView(view, R.id.account_container, "field 'accountContainer'", LinearLayout.class);
    accountContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.discoverIv = Utils.findRequiredViewAsType(source, R.id.discover_iv, "field 'discoverIv'", ImageView.class);
    target.discoverTv = Utils.findRequiredViewAsType(source, R.id.discover_tv, "field 'discoverTv'", TextView.class);
    target.journeyIv = Utils.findRequiredViewAsType(source, R.id.journey_iv, "field 'journeyIv'", ImageView.class);
    target.journeyTv = Utils.findRequiredViewAsType(source, R.id.journey_tv, "field 'journeyTv'", TextView.class);
    target.inboxIv = Utils.findRequiredViewAsType(source, R.id.inbox_iv, "field 'inboxIv'", ImageView.class);
    target.inboxTv = Utils.findRequiredViewAsType(source, R.id.inbox_tv, "field 'inboxTv'", TextView.class);
    target.accountIv = Utils.findRequiredViewAsType(source, R.id.account_iv, "field 'accountIv'", ImageView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    // Kept as a plain View, so any view type with this id is accepted.
    target.badge = Utils.findRequiredView(source, R.id.badge, "field 'badge'");
  }

  @Override
  public void unbind() {
    NavigationBar target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoverContainer = null;
    target.journeyContainer = null;
    target.inboxContainer = null;
    target.accountContainer = null;
    target.discoverIv = null;
    target.discoverTv = null;
    target.journeyIv = null;
    target.journeyTv = null;
    target.inboxIv = null;
    target.inboxTv = null;
    target.accountIv = null;
    target.accountTv = null;
    target.badge = null;

    // Removing the listeners stops the containers from calling back into the bar after unbinding.
    discoverContainerView.setOnClickListener(null);
    discoverContainerView = null;
    journeyContainerView.setOnClickListener(null);
    journeyContainerView = null;
    inboxContainerView.setOnClickListener(null);
    inboxContainerView = null;
    accountContainerView.setOnClickListener(null);
    accountContainerView = null;
  }
}
