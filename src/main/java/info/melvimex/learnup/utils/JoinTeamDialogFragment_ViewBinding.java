/*
 * Binds the six views of JoinTeamDialogFragment and sends clicks on both buttons to onViewClicked
 * through debouncing listeners. The two button views are also kept here, so unbind can remove
 * their listeners as well as clear the fragment's fields. A missing id or a wrong view type throws
 * during construction, and unbind works only once.
 */
package info.melvimex.learnup.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.learnup.app.R;

public class JoinTeamDialogFragment_ViewBinding implements Unbinder {
  private JoinTeamDialogFragment target;

  /**
   * Kept here, apart from the fragment's field, so its listener can still be removed after the
   * target's fields are nulled.
   */
  private View backBtnView;

  private View joinBtnView;

  @UiThread
  public JoinTeamDialogFragment_ViewBinding(final JoinTeamDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", CardView.class);
    backBtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.image_view, "field 'imageView'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.title_tv, "field 'titleTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.desc_tv, "field 'descTv'", TextView.class);
    target.teamCodeEt = Utils.findRequiredViewAsType(source, info.melvimex.learnup.R.id.team_code_et, "field 'teamCodeEt'", CustomEditText.class);
    view = Utils.findRequiredView(source, info.melvimex.learnup.R.id.join_btn, "field 'joinBtn' and method 'onViewClicked'");
    target.joinBtn = Utils.castView(view, info.melvimex.learnup.R.id.join_btn, "field 'joinBtn'", CardView.class);
    joinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinTeamDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.imageView = null;
    target.titleTv = null;
    target.descTv = null;
    target.teamCodeEt = null;
    target.joinBtn = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // classes above.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    joinBtnView.setOnClickListener(null);
    joinBtnView = null;
  }
}
