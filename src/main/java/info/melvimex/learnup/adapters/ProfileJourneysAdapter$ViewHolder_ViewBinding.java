/*
 * Binds the journey holder's three status containers and its label text view from the item view,
 * and nulls all four on unbind; unbind may run only once, since the target is cleared first and a
 * second call throws IllegalStateException.
 */
package info.melvimex.learnup.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import info.melvimex.learnup.R;

public class ProfileJourneysAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileJourneysAdapter.ViewHolder target;

  @UiThread
  public ProfileJourneysAdapter$ViewHolder_ViewBinding(ProfileJourneysAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if its id is absent, so item_profile_journey, the layout
    // these holders are inflated from, must define all four views with the expected types.
    target.statusContinueContainer = Utils.findRequiredViewAsType(source, R.id.status_continue_container, "field 'statusContinueContainer'", LinearLayout.class);
    target.statusBeginContainer = Utils.findRequiredViewAsType(source, R.id.status_begin_container, "field 'statusBeginContainer'", LinearLayout.class);
    target.statusDoneContainer = Utils.findRequiredViewAsType(source, R.id.status_done_container, "field 'statusDoneContainer'", LinearLayout.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label_text_view, "field 'labelTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileJourneysAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what lets the null check above catch a repeated
    // unbind.
    this.target = null;

    target.statusContinueContainer = null;
    target.statusBeginContainer = null;
    target.statusDoneContainer = null;
    target.labelTextView = null;
  }
}
