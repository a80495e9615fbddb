package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class InvitationResponse {

  @SerializedName("code")
  public String code;

  /**
   * The JSON keys "inviteeEmail" and "inviteeName" land in email and name.
   */
  @SerializedName("inviteeEmail")
  public String email;

  @SerializedName("inviteeName")
  public String name;

  @SerializedName("team")
  public Team team;
}
