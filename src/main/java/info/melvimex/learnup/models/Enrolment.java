/*
 * Records a user's enrolment in one course as read from JSON. It holds the enrolment id, the
 * course id and the last entry id, plus an unread count kept as text, remaining days as a nullable
 * Integer and a completion rate as a primitive int.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Enrolment implements Serializable {

  @Expose
  @SerializedName("_id")
  private String id;

  @Expose
  @SerializedName("courseId")
  private String courseId;

  @Expose
  @SerializedName("lastEntryId")
  private String lastEntryId;

  /**
   * Held as a String, so callers must parse it before doing arithmetic; a non-numeric value is
   * kept exactly as received.
   */
  @Expose
  @SerializedName("unreadCount")
  private String unreadCount;

  /**
   * An Integer rather than an int so that a missing value can stay null. getRemainingDays may then
   * return null, and unboxing that into an int throws NullPointerException.
   */
  @Expose
  @SerializedName("remainingDays")
  private Integer remainingDays;

  /**
   * Primitive, so when the JSON omits this key the value stays 0.
   */
  @Expose
  @SerializedName("completionRate")
  private int completionRate;

  /**
   * Sets all six fields at once; the no-argument form leaves them null or 0 for Gson to fill.
   */
  public Enrolment(String id, String courseId, String  lastEntryId, String unreadCount, Integer remainingDays, int completionRate) {
    this.id = id;
    this.courseId = courseId;
    this.lastEntryId = lastEntryId;
    this.unreadCount = unreadCount;
    this.remainingDays = remainingDays;
    this.completionRate = completionRate;
  }

  public Enrolment() {

  }

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getCourseId()
  {
    return courseId;
  }

  public void setCourseId(String courseId)
  {
    this.courseId = courseId;
  }

  public String  getLastEntryId() {
    return lastEntryId;
  }

  public void setLastEntryId(String lastEntryId) {
    this.lastEntryId = lastEntryId;
  }

  public String getUnreadCount() {
    return unreadCount;
  }

  public void setUnreadCount(String unreadCount) {
    this.unreadCount = unreadCount;
  }

  public int getCompletionRate() {
    return completionRate;
  }

  public void setCompletionRate(int completionRate) {
    this.completionRate = completionRate;
  }

  public Integer getRemainingDays() {
    return remainingDays;
  }

  public void setRemainingDays(Integer remainingDays) {
    this.remainingDays = remainingDays;
  }

}
