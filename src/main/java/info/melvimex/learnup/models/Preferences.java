/*
 * User preferences sent and received as JSON: reading speed, country, language, last-seen and push
 * times, a time-zone offset, and push and email permissions. Wrapper types let the reading speed
 * and both permissions stay null when unset. getAdjustedTime combines pushTime with the stored
 * offset through Joda-Time.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class Preferences implements Serializable {

  @Expose
  @SerializedName("readingSpeed")
  private Double readingSpeed;

  @Expose
  @SerializedName("country")
  private String country;

  @Expose
  @SerializedName("lastSeen")
  private Date lastSeen;

  @Expose
  @SerializedName("pushTime")
  private Date pushTime;

  /**
   * An offset in minutes held as a long. getAdjustedTime multiplies it by 60000 and casts the
   * result to int, so -300 gives -18,000,000 ms, a UTC-5 zone. Joda's forOffsetMillis throws
   * IllegalArgumentException for an offset of a full day or more.
   */
  @Expose
  @SerializedName("timezone")
  private long timezone;

  @Expose
  @SerializedName("language")
  private String language;

  @Expose
  @SerializedName("isPushAllowed")
  private Boolean isPushAllowed;

  @Expose
  @SerializedName("isEmailAllowed")
  private Boolean isEmailAllowed;

  /**
   * Sets every field except readingSpeed, which stays null until setReadingSpeed is called.
   */
  public Preferences(String country, Date lastSeen, Date pushTime, long timezone, String language, Boolean isPushAllowed, Boolean isEmailAllowed) {
    this.country = country;
    this.lastSeen = lastSeen;
    this.pushTime = pushTime;
    this.timezone = timezone;
    this.language = language;
    this.isPushAllowed = isPushAllowed;
    this.isEmailAllowed = isEmailAllowed;
  }

  public Preferences() {

  }

  /**
   * Returns this so it can chain after a constructor, e.g. new
   * Preferences(...).setReadingSpeed(1.5).
   */
  public Preferences setReadingSpeed(Double readingSpeed) {
    this.readingSpeed = readingSpeed;
    return this;
  }

  public Double getReadingSpeed() {

    return readingSpeed;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public Date getLastSeen() {
    return lastSeen;
  }

  public void setLastSeen(Date lastSeen) {
    this.lastSeen = lastSeen;
  }

  public Date getPushTime() {
    return pushTime;
  }

  /**
   * The whole offset in minutes is used, so 330 is 5 hours 30. A null pushTime makes Joda use the
   * current time.
   */
  public Date getAdjustedTime() {
    return new DateTime(getPushTime())
            .toDateTime(DateTimeZone.forOffsetMillis((int) (timezone * 60000)))
            .toDate();
  }

  public void setPushTime(Date pushTime) {
    this.pushTime = pushTime;
  }

  public long getTimezone() {
    return timezone;
  }

  public void setTimezone(long timezone) {
    this.timezone = timezone;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  /**
   * Returns the Boolean wrapper, which may be null; unboxing it in a boolean test then throws
   * NullPointerException.
   */
  public Boolean getPushAllowed() {
    return isPushAllowed;
  }

  public void setPushAllowed(Boolean pushAllowed) {
    isPushAllowed = pushAllowed;
  }

  public Boolean getEmailAllowed() {
    return isEmailAllowed;
  }

  public void setEmailAllowed(Boolean emailAllowed) {
    isEmailAllowed = emailAllowed;
  }

}
