/*
 * Result of a login request: the User object plus the token string returned with it.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("user")
    public User user;

    @SerializedName("token")
    public String token;
}
