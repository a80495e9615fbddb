/*
 * Finds FacebookAuthHelper's two views in the inflated layout and sets its fields, then clears
 * them on unbind. Each lookup throws if its id is missing or the view has the wrong type.
 */
package info.melvimex.learnup.utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import info.melvimex.learnup.R;

public class FacebookAuthHelper_ViewBinding implements Unbinder {
  private FacebookAuthHelper target;

  @UiThread
  public FacebookAuthHelper_ViewBinding(FacebookAuthHelper target, View source) {
    this.target = target;

    target.facebookButton = Utils.findRequiredViewAsType(source, R.id.facebook_btn, "field 'facebookButton'", CardView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, io.learnup.app.R.id.login_button, "field 'loginButton'", LoginButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookAuthHelper target = this.target;
    // Because target is nulled just after this check, unbind works once and a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facebookButton = null;
    target.loginButton = null;
  }
}
