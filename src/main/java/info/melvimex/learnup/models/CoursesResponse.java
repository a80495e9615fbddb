/*
 * Describes one titled group of courses read through Gson, with list flags, a filter string and an
 * enrolment flag. Its Type field has no annotation and starts as NORMAL until setType changes it.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CoursesResponse implements Serializable {

  public enum Type {
    NORMAL,
    USER
  }

  @SerializedName("listAllTitle")
  public
  String listAllTitle;
  @SerializedName("shouldList")
  public int shouldList;
  private Type type = Type.NORMAL;

  /**
   * Arrives as an int. hasUserEnrolled() treats any nonzero value as true, so 2 and -1 both count
   * as enrolled, while getHasUserEnrolled returns the raw number.
   */
  @SerializedName("hasUserEnrolled")
  public int hasUserEnrolled ;

  @SerializedName("title")
  public String title;

  @SerializedName("courses")
  public ArrayList<Course> courses;

  public CoursesResponse() {
  }

  /**
   * Builds a group locally from a title and courses. shouldList and hasUserEnrolled stay 0, filter
   * and listAllTitle stay null, and type stays NORMAL.
   */
  public CoursesResponse(String title, ArrayList<Course> courses) {
    this.title = title;
    this.courses = courses;
  }

@SerializedName("filter")
public String filter ;

  public String getFilter() {
    return filter;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  public int getHasUserEnrolled() {
    return hasUserEnrolled;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public ArrayList<Course> getCourses() {
    return courses;
  }

  public void setCourses(ArrayList<Course> courses) {
    this.courses = courses;
  }

  public Type getType() {
    return type;
  }

  public void setType(Type type) {
    this.type = type;
  }


  public String getListAllTitle() {
    return listAllTitle;
  }

  public void setListAllTitle(String listAllTitle) {
    this.listAllTitle = listAllTitle;
  }

  public int getShouldList() {
    return shouldList;
  }

  public void setShouldList(int shouldList) {
    this.shouldList = shouldList;
  }

  public boolean hasUserEnrolled() {
     return hasUserEnrolled != 0  ;
   }

  public void setHasUserEnrolled(int hasUserEnrolled) {
    this.hasUserEnrolled = hasUserEnrolled;
  }
}
