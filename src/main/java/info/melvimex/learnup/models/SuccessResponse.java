/*
 * Success reply whose "msg" text is stored in the message field.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class SuccessResponse {
    @SerializedName("msg")
    public String message;
}
