/*
 * Holds a reply record read from JSON. It keeps ids for the record itself, the user, the course,
 * the entry and the option, plus the reply text, timestamps kept as strings, and the __v and
 * isDeleted values. TimeLineItem keeps one Reply per item. isReplied reduces the text to a yes or
 * no by treating null and empty text alike. The full constructor and the setters let the same
 * shape be built locally. The no-argument constructor leaves every reference null, __v at zero and
 * isDeleted false.
 */
package info.melvimex.learnup.models.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Reply implements Serializable {
    /**
     * Read from the _id key, not id as in Option.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Both timestamps stay raw strings and are never parsed in this class.
     */
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("entryId")
    @Expose
    private String entryId;
    @SerializedName("optionId")
    @Expose
    private String optionId;
    @SerializedName("reply")
    @Expose
    private String reply;
    @SerializedName("__v")
    @Expose
    private int __v;
    @SerializedName("isDeleted")
    @Expose
    private boolean isDeleted;

    /**
     * Copies all ten values as given, with no checks and no copies.
     */
    public Reply(String id, String updatedAt, String createdAt, String userId, String courseId, String entryId, String optionId, String reply, int __v, boolean isDeleted) {
        this.id = id;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.userId = userId;
        this.courseId = courseId;
        this.entryId = entryId;
        this.optionId = optionId;
        this.reply = reply;
        this.__v = __v;
        this.isDeleted = isDeleted;
    }

    public Reply() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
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

    public boolean isReplied() {
        // Returns false for null and for an empty string alike. A reply of only spaces is not
        // empty, so " " gives true.
        return (reply != null && !(reply.isEmpty()));
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int get__v() {
        return __v;
    }

    public void set__v(int __v) {
        this.__v = __v;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }
}
