/*
 * Holds one timeline item as plain public fields and formats two of them for display. getImage
 * switches the image link to https, and getDueDate turns the stored UTC timestamp text into a
 * relative phrase using Android's DateUtils.
 */
package info.melvimex.learnup.models;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ChatEntry {
    public int type;
    public String action;
    public String summary;
    public String mediaURL;
    public String image;
    public String url;
    public String id;
    public String dueDate;
    public boolean showDate;
    public String course;
    public String project;
    public String actionId;
    public String entry;
    public boolean willBeSeen;
    public boolean isImageEntry;

    public String optionOne;
    public String optionTwo;

    public ChatEntry () {

    }

    /**
     * Copies only summary, showDate, url, mediaURL, dueDate and type from the source. Every other
     * field keeps its Java default of null, false or 0.
     */
    public ChatEntry(ChatEntry chatEntry) {
        this.summary = chatEntry.summary;
        this.showDate = chatEntry.showDate;
        this.url = chatEntry.url;
        this.mediaURL = chatEntry.mediaURL;
        this.dueDate = chatEntry.dueDate;
        this.type = chatEntry.type;
        this.showDate = chatEntry.showDate;
    }

    public String getImage() {
        return image.replace("http://", "https://");
    }

    public String getDueDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // The trailing Z marks the time as UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date dDueDate = sdf.parse(dueDate);
            long dLongTime = dDueDate.getTime();
            return DateUtils.getRelativeTimeSpanString(dLongTime).toString();
        } catch (ParseException e) {
            return DateUtils.getRelativeTimeSpanString(new Date().getTime()).toString();
        }
    }
}
