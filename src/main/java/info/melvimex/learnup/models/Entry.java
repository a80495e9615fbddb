/*
 * Gson shape of one course entry: text fields, a list of Step items, an optional Reply and a list
 * of answer options. The JSON key "startDate" is stored in the differently named startedAt.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

import info.melvimex.learnup.models.timeline.Option;

import java.util.ArrayList;

public class Entry {
  @SerializedName("_id")
  public String id;

  @SerializedName("kind")
  public String kind;

  @SerializedName("title")
  public String title;

  @SerializedName("message")
  public String message;

  @SerializedName("project")
  public String project;

  @SerializedName("company")
  public String company;

  @SerializedName("media")
  public String media;

  @SerializedName("detailURL")
  public String detailURL;

  /**
   * Null, not an empty list, when the JSON omits steps.
   */
  @SerializedName("steps")
  public ArrayList<Step> steps;

  @SerializedName("createdAt")
  public String createdAt;

  @SerializedName("startDate")
  public String startedAt;

  @SerializedName("reply")
  public Reply reply;

  @SerializedName("options")
  public ArrayList<Option> options;
}
