/*
 * A stored reply to an entry: its id, the chosen action and the creation timestamp as text.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class Reply {
  @SerializedName("_id")
  public String id;

  @SerializedName("action")
  public String action;

  @SerializedName("createdAt")
  public String createdAt;
}
