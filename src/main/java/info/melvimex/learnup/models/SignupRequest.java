/*
 * Signup body with two constructors. One takes an email and password; the other carries an access
 * token and picture instead of a password. Fields that the chosen constructor skips stay null, and
 * Gson leaves null fields out of its output by default, so the password form sends no accessToken
 * or picture.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class SignupRequest {

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("preferences")
    private Preferences preferences;

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("picture")
    private String picture;

    public SignupRequest(String name, String password, String email, Preferences preferences) {
        this.name = name;
        this.password = password;
        this.email = email;
        this.preferences = preferences;
    }

    public SignupRequest(String name, String email, Preferences preferences, String accessToken, String picture) {
        this.name = name;
        this.email = email;
        this.preferences = preferences;
        this.accessToken = accessToken;
        this.picture = picture;
    }

}
