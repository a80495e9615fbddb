/*
 * One section of a marketplace listing as Gson reads it. It holds a UI element name, a title, a
 * shouldList flag, a list-all title, a filter string and a list of Course items, each with a plain
 * getter and setter.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketPlaceResponse implements Serializable {

  public MarketPlaceResponse() {

  }

  @SerializedName("uiElement")
  private String uiElement;

  @SerializedName("title")
  private String title;

  /**
   * A boolean here, unlike the int shouldList in CoursesResponse. The JSON must therefore supply
   * true or false, and Gson rejects a number for this key.
   */
  @SerializedName("shouldList")
  private boolean shouldList;

  @SerializedName("listAllTitle")
  private String listAllTitle;

  @SerializedName("filter")
  private String filter;

  /**
   * getItems returns null when the "items" key is missing.
   */
  @SerializedName("items")
  private ArrayList<Course> items;

  public String getUiElement() {
    return uiElement;
  }

  public void setUiElement(String uiElement) {
    this.uiElement = uiElement;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public boolean isShouldList() {
    return shouldList;
  }

  public void setShouldList(boolean shouldList) {
    this.shouldList = shouldList;
  }

  public String getListAllTitle() {
    return listAllTitle;
  }

  public void setListAllTitle(String listAllTitle) {
    this.listAllTitle = listAllTitle;
  }

  public String getFilter() {
    return filter;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public ArrayList<Course> getItems() {
    return items;
  }

  public void setItems(ArrayList<Course> items) {
    this.items = items;
  }

}
