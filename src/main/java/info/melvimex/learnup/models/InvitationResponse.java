/*
 * Invitation details read from JSON: a code, the invitee's email and name stored under renamed
 * keys, and the Team they are invited to.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvitationResponse implements Serializable {

  @SerializedName("code")
  public String code;

  @SerializedName("inviteeEmail")
  public String email;

  @SerializedName("inviteeName")
  public String name;

  @SerializedName("team")
  public Team team;
}
