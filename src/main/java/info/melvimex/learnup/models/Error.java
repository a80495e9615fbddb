/*
 * Wraps the "msg" text of an error response; the one-argument constructor builds one locally.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class Error {
    @SerializedName("msg")
    public String msg;

    public Error() {
    }

    public Error(String msg) {
        this.msg = msg;
    }
}
