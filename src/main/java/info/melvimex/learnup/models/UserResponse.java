/*
 * Wraps a JSON response whose user object Gson reads into the public field.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @SerializedName("user")
    public User user;
}
