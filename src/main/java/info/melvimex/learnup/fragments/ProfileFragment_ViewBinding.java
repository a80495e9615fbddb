/*
 * Wires ProfileFragment to its inflated layout. The constructor finds each bound view, checks its
 * type and stores it in the fragment field. For the five toolbar and tab containers it also
 * installs a click listener that forwards to onToolbarClicked or onOptionsClicked. The binding
 * keeps its own references to those five views so unbind can remove their listeners after clearing
 * the fragment's fields. Construction must come before any field or click is used, and unbind can
 * succeed only once.
 */
package info.melvimex.learnup.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.learnup.app.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * These five references outlive the fragment fields that unbind clears first, and unbind uses
   * them to detach the listeners.
   */
  private View settingsContainerView;

  private View addFriendContainerView;

  private View dialoguesContainerView;

  private View journeyContainerView;

  private View highlightsContainerView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // The imported R is io.learnup.app.R here, so ids from info.melvimex.learnup.R are written
    // out in full.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    View view;
    // findRequiredView fails if the id is absent, and castView checks the type as a separate step,
    // so the same View both fills the field and carries the listener.
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.settings_container, "field 'settingsContainer' and method 'onToolbarClicked'");
    target.settingsContainer = Utils.castView(view, info.melvimex.learnup.R.id.settings_container, "field 'settingsContainer'", RelativeLayout.class);
    settingsContainerView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another one
    // handled by any such listener, so a quick double tap does not start SettingsActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listeners can capture it; they call the fragment
        // directly, not through this binding's field.
        target.onToolbarClicked(v);
      }
    });
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.add_friend_container, "field 'addFriendContainer' and method 'onToolbarClicked'");
    target.addFriendContainer = Utils.castView(view, info.melvimex.learnup.R.id.add_friend_container, "field 'addFriendContainer'", RelativeLayout.class);
    addFriendContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClicked(v);
      }
    });
    target.dialoguesTextView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.dialogues_text_view, "field 'dialoguesTextView'", TextView.class);
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.dialogues_container, "field 'dialoguesContainer' and method 'onOptionsClicked'");
    target.dialoguesContainer = Utils.castView(view, info.melvimex.learnup.R.id.dialogues_container, "field 'dialoguesContainer'", CardView.class);
    dialoguesContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClicked(v);
      }
    });
    target.journeyTextView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.journey_text_view, "field 'journeyTextView'", TextView.class);
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.journey_container, "field 'journeyContainer' and method 'onOptionsClicked'");
    target.journeyContainer = Utils.castView(view, info.melvimex.learnup.R.id.journey_container, "field 'journeyContainer'", CardView.class);
    journeyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClicked(v);
      }
    });
    target.highlightsTextView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.highlights_text_view, "field 'highlightsTextView'", TextView.class);
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.highlights_container, "field 'highlightsContainer' and method 'onOptionsClicked'");
    target.highlightsContainer = Utils.castView(view, info.melvimex.learnup.R.id.highlights_container, "field 'highlightsContainer'", CardView.class);
    highlightsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptionsClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // No type check is needed here because focusView is declared as a plain View.
    target.focusView = Utils.findRequiredView(source, info.melvimex.learnup.R.id.focus_view, "field 'focusView'");
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing target first makes a second call throw here, before it reaches the container
    // references, which are then already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.settingsContainer = null;
    target.addFriendContainer = null;
    target.dialoguesTextView = null;
    target.dialoguesContainer = null;
    target.journeyTextView = null;
    target.journeyContainer = null;
    target.highlightsTextView = null;
    target.highlightsContainer = null;
    target.recyclerView = null;
    target.focusView = null;

    // Removing the listeners drops each view's hold on the fragment that the anonymous listeners
    // captured.
    settingsContainerView.setOnClickListener(null);
    settingsContainerView = null;
    addFriendContainerView.setOnClickListener(null);
    addFriendContainerView = null;
    dialoguesContainerView.setOnClickListener(null);
    dialoguesContainerView = null;
    journeyContainerView.setOnClickListener(null);
    journeyContainerView = null;
    highlightsContainerView.setOnClickListener(null);
    highlightsContainerView = null;
  }
}
