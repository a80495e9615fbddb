/*
 * Two notification switches, push and email, stored as primitives that default to false. The
 * one-argument constructor sets only push and leaves email false; the setters change either flag
 * afterwards.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationPreference {

  @Expose
  @SerializedName("isPushAllowed")
  private boolean isPushAllowed;

  @Expose
  @SerializedName("isEmailAllowed")
  private boolean isEmailAllowed;

  public NotificationPreference() {

  }

  public NotificationPreference(boolean isPushAllowed) {
    this.isPushAllowed = isPushAllowed;
  }

  public boolean isPushAllowed() {
    return isPushAllowed;
  }

  public void setPushAllowed(boolean pushAllowed) {
    isPushAllowed = pushAllowed;
  }

  public boolean isEmailAllowed() {
    return isEmailAllowed;
  }

  public void setEmailAllowed(boolean emailAllowed) {
    isEmailAllowed = emailAllowed;
  }
}
