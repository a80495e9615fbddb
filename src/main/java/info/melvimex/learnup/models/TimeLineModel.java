/*
 * Wraps a JSON response whose timeline array Gson reads into items.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeLineModel {
    @SerializedName("timeline")
    public List<TimeLineItem> items = null;
}
