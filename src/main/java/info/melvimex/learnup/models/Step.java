/*
 * One step of an Entry: its id, summary text, a poster image, a media link and a media type
 * string.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class Step {
  @SerializedName("_id")
  public String id;

  @SerializedName("summary")
  public String summary;

  @SerializedName("mediaPoster")
  public String mediaPoster;

  @SerializedName("mediaURL")
  public String mediaURL;

  @SerializedName("mediaType")
  public String mediaType;
}
