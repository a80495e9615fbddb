/*
 * Gson container for a user's notebook, holding responses as TimeLineItem objects and highlights
 * as HighlightedChatEntry objects. Both lists are read-only here and are null when their key is
 * missing.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notebook  {

  @SerializedName("responses")
  private ArrayList<TimeLineItem> responses;

  @SerializedName("highlights")
  private ArrayList<HighlightedChatEntry> highlights;


  public Notebook() {

  }

  public ArrayList<TimeLineItem> getResponses() {
    return responses;
  }

  public  ArrayList<HighlightedChatEntry> getHighlights() {
    return highlights;
  }
}
