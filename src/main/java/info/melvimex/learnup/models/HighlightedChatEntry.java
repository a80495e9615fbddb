/*
 * A highlight that pairs a course value with an entry. Gson fills chatEntry from the JSON key
 * "entryId" and reads it as a TimeLineItem.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class HighlightedChatEntry {

  @SerializedName("course")
  private String course;

  @SerializedName("entryId")
  private TimeLineItem chatEntry;

  public HighlightedChatEntry() {
  }

  public TimeLineItem getChatEntry() {
    return chatEntry;
  }

  public String getCourse() {
    return course;
  }
}
