/*
 * Gson model of a notification with its id, read state, type, creation time, a context holding a
 * course id and media, and a message whose headings hold English and Turkish text. Its nested
 * static classes mirror the embedded JSON objects. The nested Context is not
 * android.content.Context.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Notification {

    @Expose
    @SerializedName("_id")
    private String _id;

    /**
     * "read" or "unread".
     */
    @Expose
    @SerializedName("state")
    private String state;

    /**
     * "uncompleted_objective" or "spaced_repetition" open something; other types do not.
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Gson turns the "createdAt" text into a Date using the date format of the Gson instance that
     * parses it.
     */
    @Expose
    @SerializedName("createdAt")
    private Date createdAt;

    @Expose
    @SerializedName("context")
    private Context context;

    @Expose
    @SerializedName("message")
    private Message message;

    public String get_id() {
        return _id;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Context getContext() {
        return context;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Shares its simple name with android.content.Context, so code that uses both must qualify one
     * of them.
     */
    public static class Context {
        @Expose
        @SerializedName("courseId")
        private String courseId;

        @Expose
        @SerializedName("media")
        private String media;

        public String getCourseId() {
            return courseId;
        }

        public String getMedia() {
            return media;
        }
    }

    /**
     * Holds only the headings object; no other message fields are read.
     */
    public static class Message {
        @Expose
        @SerializedName("headings")
        private Headings headings;

        public Headings getHeadings() {
            return headings;
        }
    }

    /**
     * The text per language.
     */
    public static class Headings {
        /**
         * Keyed by the language codes "en" and "tr"; either value is null when that key is
         * missing.
         */
        @Expose
        @SerializedName("en")
        private String en;

        @Expose
        @SerializedName("tr")
        private String tr;

        public String getEn() {
            return en;
        }

        public String getTr() {
            return tr;
        }
    }
}
