/*
 * Login request body; Gson writes the two fields under the keys "email" and "password". The values
 * are set only in the constructor, and there are no getters.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequestBody {

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("password")
    private String password;

    public LoginRequestBody(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
