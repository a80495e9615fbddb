/*
 * Request body that Gson writes as a single "code" field; the value is set once, in the
 * constructor.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JoinTeamRequest {

    @Expose
    @SerializedName("code")
    private String code;

    public JoinTeamRequest(String code) {
        this.code = code;
    }
}
