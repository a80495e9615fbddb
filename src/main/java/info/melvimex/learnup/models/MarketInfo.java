/*
 * Display strings for a marketplace offer: price, delivery time, daily duration and total
 * duration, all kept as text.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MarketInfo implements Serializable {

  /**
   * Each field starts as "", and the explicit no-argument constructor lets Gson run these
   * initializers. Getters therefore return an empty string when a key is missing, but an explicit
   * JSON null still overwrites the field with null.
   */
  @SerializedName("price")
  private String price = "";

  @SerializedName("deliveryTime")
  private String deliveryTime = "";

  @SerializedName("dailyDuration")
  private String dailyDuration = "";

  @SerializedName("totalDuration")
  private String totalDuration = "";

  public MarketInfo() {

  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getDeliveryTime() {
    return deliveryTime;
  }

  public void setDeliveryTime(String deliveryTime) {
    this.deliveryTime = deliveryTime;
  }

  public String getDailyDuration() {
    return dailyDuration;
  }

  public void setDailyDuration(String dailyDuration) {
    this.dailyDuration = dailyDuration;
  }

  public String getTotalDuration() {
    return totalDuration;
  }

  public void setTotalDuration(String totalDuration) {
    this.totalDuration = totalDuration;
  }
}
