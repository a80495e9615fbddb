/*
 * Request body carrying an optionId and optional reply text under those JSON keys. The
 * one-argument constructor leaves reply null, and the empty constructor leaves both fields null
 * for filling through the setters.
 */
package info.melvimex.learnup.models.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReplyRequest implements Serializable {
    @SerializedName("optionId")
    @Expose
    private String optionId;
    @SerializedName("reply")
    @Expose
    private String reply;

    public ReplyRequest(String optionId, String reply) {
        this.optionId = optionId;
        this.reply = reply;
    }

    /**
     * Only the option id is set here; reply stays null.
     */
    public ReplyRequest(String optionId) {
        this.optionId = optionId;

    }

    public ReplyRequest() {
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
