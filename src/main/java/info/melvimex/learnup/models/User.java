/*
 * A user profile read from JSON: id, name, title, bio, email, picture, preferences, social links,
 * a hireable flag, and lists of testimonials, contributions and courses. Only name, title, picture
 * and preferences have setters; the other fields change only when new JSON is parsed into a new
 * object.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Both the signed-in user and a course author. Serializable because Course embeds it.
 */
public class User implements Serializable {

    /**
     * Read from the JSON key _id, not id.
     */
    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("bio")
    private String bio;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Expose
    @SerializedName("preferences")
    private Preferences preferences;

    @Expose
    @SerializedName("social")
    private Social social;

    /**
     * Stays false when the key is absent from the JSON, since a boolean field defaults to false.
     */
    @Expose
    @SerializedName("isHireable")
    private boolean isHireable;

    /**
     * Each list is null, not empty, when its key is absent from the JSON.
     */
    @Expose
    @SerializedName("testimonialItems")
    private ArrayList<TestimonialItem> testimonialItems;

    @Expose
    @SerializedName("contributions")
    private ArrayList<Contribution> contributions;

    /**
     * Each Course here embeds a User, so profiles and courses nest inside one another.
     */
    @Expose
    @SerializedName("courses")
    private ArrayList<Course> courses;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBio() {
        return bio;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public void setPreferences(Preferences preferences) {
        this.preferences = preferences;
    }

    public Social getSocial() {
        return social;
    }

    public boolean isHireable() {
        return isHireable;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this user.
     */
    public ArrayList<TestimonialItem> getTestimonialItems() {
        return testimonialItems;
    }

    public ArrayList<Contribution> getContributions() {
        return contributions;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }
}
