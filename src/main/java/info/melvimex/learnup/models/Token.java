/*
 * Carries a push token under the onesignal JSON key. The no-argument constructor leaves it null,
 * and Serializable lets the object be passed whole.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Token implements Serializable {
    @SerializedName("onesignal")
    @Expose
    private String onesignal;

    public Token(String onesignal) {
        this.onesignal = onesignal;
    }

    public Token() {
    }

    public String getOnesignal() {
        return onesignal;
    }

    public void setOnesignal(String onesignal) {
        this.onesignal = onesignal;
    }
}
