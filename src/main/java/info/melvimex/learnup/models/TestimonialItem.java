/*
 * A testimonial: the User who wrote it and the comment text, both read from JSON. It is
 * Serializable because User holds a list of these and is itself Serializable.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestimonialItem implements Serializable {

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("comment")
    private String comment;

    public User getUser() {
        return user;
    }

    public String getComment() {
        return comment;
    }
}
