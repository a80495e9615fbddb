/*
 * Per-user, per-course settings mapped by Gson, with two toggles: spaced repetition and
 * notifications. It also holds identifiers and timestamps; createdAt and updatedAt have no
 * accessors in this class.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseSettings {

  @Expose
  @SerializedName("_id")
  private String _id;

  @Expose
  @SerializedName("userId")
  private String userId;

  @Expose
  @SerializedName("courseId")
  private String courseId;

  @Expose
  @SerializedName("spacedRepetition")
  private boolean spacedRepetition;

  @Expose
  @SerializedName("notification")
  private boolean notification;

  @Expose
  @SerializedName("createdAt")
  private String createdAt;

  @Expose
  @SerializedName("updatedAt")
  private String updatedAt;

  public CourseSettings() {

  }

  public String getId() {
    return _id;
  }

  public String getCourseId() {
    return courseId;
  }

  public String getUserId() {
    return userId;
  }

  public boolean  isNotificationEnabled() {
    return notification;
  }

  public boolean isSpacedRepetition() {
    return spacedRepetition;
  }

  /**
   * Each setter returns this so calls can chain, e.g. new
   * CourseSettings().setNotification(true).setSpacedRepetition(false).
   */
  public CourseSettings setNotification(boolean notification) {
    this.notification = notification;
    return this;
  }

  public CourseSettings setSpacedRepetition(boolean spacedRepetition) {
    this.spacedRepetition = spacedRepetition;
    return this;
  }

}
