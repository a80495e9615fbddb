/*
 * Holds one timeline entry read by Gson from JSON, with each annotated field bound to the key
 * named in its SerializedName. It implements Serializable, so an entry can be passed whole with
 * its options, steps, reply and explorable. Most accessors read and write fields directly.
 * getMedia is the exception: it runs the stored media string through extractYTId and, when a video
 * id is found, returns a thumbnail image address built from that id instead of the raw value.
 * setHighlighted and setWillAnimate return the item, so the two flags can be set in one chain.
 */
package info.melvimex.learnup.models;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import info.melvimex.learnup.models.timeline.Explorable;
import info.melvimex.learnup.models.timeline.Option;
import info.melvimex.learnup.models.timeline.Reply;
import info.melvimex.learnup.models.timeline.Step;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TimeLineItem implements Serializable {
    /**
     * Dot-separated tag strings grouped by prefix. The PROMPT_ and NAVIGATION_DISMISS values equal
     * the same-named strings in Option, and EXPLORABLE_FULL_SCREEN equals
     * Option.EXPLORABLE_FULLSCREEN, so comparing against either class gives the same result.
     */
    public static final String ASSIGNMENT_IMAGE = "assignment.image";
    public static final String ASSIGNMENT_TEXT = "assignment.text";
    public static final String ASSIGNMENT_VIDEO = "assignment.video";
    public static final String CONTENT_AUDIO = "content.audio";
    public static final String CONTENT_IMAGE = "content.image";
    public static final String CONTENT_GIF = "content.gif";
    public static final String CONTENT_TEXT = "content.text";
    public static final String CONTENT_VIDEO = "content.video";

    public static final String EXPLORABLE_FULL_SCREEN = "explorable.fullscreen";
    public static final String EXPLORABLE_MINI = "explorable.mini";

    public static final String NAVIGATION_DISMISS = "navigation.dismiss";
    public static final String PROMPT_CONTINUE = "prompt.continue";
    public static final String PROMPT_MORE = "prompt.more";
    public static final String PROMPT_URL = "prompt.url";
    public static final String PROMPT_SR = "prompt.sr";

    /**
     * Filled by an anonymous ArrayList subclass whose instance initializer adds the gif and image
     * tags. The list is static and can be changed, so any change is seen by every other user of
     * it.
     */
    public static ArrayList<String> visualContents = new ArrayList<String>() {{
        add(CONTENT_GIF);
        add(CONTENT_IMAGE);
    }};

    @SerializedName("explorable")
    @Expose
    private Explorable explorable;
    @SerializedName("courseId")
    @Expose
    private String courseId;
    @SerializedName("_vv")
    @Expose
    private int _vv;
    @SerializedName("isDeleted")
    @Expose
    private boolean isDeleted;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("isHighlighted")
    @Expose
    private boolean isHighlighted;
    @SerializedName("migrationId")
    @Expose
    private String migrationId;
    @SerializedName("kind")
    @Expose
    private String kind;
    @SerializedName("steps")
    @Expose
    private ArrayList<Step> steps;
    @SerializedName("objectiveId")
    @Expose
    private String objectiveId;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("parentEntryId")
    @Expose
    private String parentEntryId;
    @SerializedName("media")
    @Expose
    private String media;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("options")
    @Expose
    private ArrayList<Option> options;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("reply")
    @Expose
    private Reply reply;

    /**
     * Has no SerializedName or Expose annotation, so a Gson instance that only honours exposed
     * fields skips it. It starts false on every new object.
     */
    private boolean willAnimate = false;

    public TimeLineItem() {

    }

    /**
     * Sets only id and message. Every other field stays null, false or zero, so getMedia returns
     * null and getParentEntryId returns an empty string.
     */
    public TimeLineItem(String id, String message) {
        this.id = id;
        this.message = message;
    }

    /**
     * Fills every JSON-mapped field except explorable and isHighlighted, which stay null and
     * false, and willAnimate also stays false. The lists and the reply are stored by reference,
     * not copied.
     */
    public TimeLineItem(String id, String updatedAt, String createdAt, String courseId, String migrationId, String kind, String media, String message, String objectiveId, int _vv, ArrayList<Option> options, boolean isDeleted, ArrayList<Step> steps, Reply reply, String parentEntryId) {
        this.id = id;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.courseId = courseId;
        this.migrationId = migrationId;
        this.kind = kind;
        this.media = media;
        this.message = message;
        this.objectiveId = objectiveId;
        this._vv = _vv;
        this.options = options;
        this.isDeleted = isDeleted;
        this.steps = steps;
        this.reply = reply;
        this.parentEntryId = parentEntryId;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    /**
     * Returns this so the call can be chained, for example with setWillAnimate.
     */
    public TimeLineItem setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
        return this;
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

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getMigrationId() {
        return migrationId;
    }

    public void setMigrationId(String migrationId) {
        this.migrationId = migrationId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getMedia() {
        // When media is a recognised video link, puts the extracted id between a fixed image-host
        // prefix and the hqdefault.jpg file name. For a short link ending in /abc-1, the result
        // ends in /vi/abc-1/hqdefault.jpg. Any other value, including null or a link the pattern
        // does not fully match, is returned unchanged.
        return isYoutubeLink() ? "https://img.youtube.com/vi/" + extractYTId(media) + "/hqdefault.jpg" : media;
    }

    /**
     * Returns the id from a watch link or a short youtu.be link, over http or https with an
     * optional www, matched case-insensitively. Returns null for null or empty input. Group 1
     * accepts letters, digits, underscore and hyphen and may be empty, so a short link with
     * nothing after the slash yields an empty string rather than null.
     */
    public static String extractYTId(String ytUrl) {
        if (TextUtils.isEmpty(ytUrl)) return null;
        String vId = null;
        Pattern pattern = Pattern.compile(
                "http(?:s?):\\/\\/(?:www\\.)?youtu(?:be\\.com\\/watch\\?v=|\\.be\\/)([\\w\\-\\_]*)(&(amp;)?\u200c\u200b[\\w\\?\u200c\u200b=]*)?",
                Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(ytUrl);
        // matches() needs the whole string to fit the pattern, so any text before the scheme, or
        // trailing text the pattern does not cover, leaves vId null.
        if (matcher.matches()) {
            vId = matcher.group(1);
        }
        return vId;
    }

    /**
     * True only when an id of at least one character is found, so the empty-id case from
     * extractYTId does not count as a link.
     */
    private boolean isYoutubeLink(){
        return !TextUtils.isEmpty(extractYTId(this.media));
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getObjectiveId() {
        return objectiveId;
    }

    public void setObjectiveId(String objectiveId) {
        this.objectiveId = objectiveId;
    }

    public int get_vv() {
        return _vv;
    }

    public void set_vv(int _vv) {
        this._vv = _vv;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public ArrayList<Step> getSteps() {
        return steps;
    }

    public void setSteps(ArrayList<Step> steps) {
        this.steps = steps;
    }

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public String getParentEntryId() {
        // Turns a missing parent id into an empty string, so callers can use equals or isEmpty on
        // the result without a null check. The field itself can still hold null after
        // setParentEntryId(null).
        return parentEntryId == null ? "" : parentEntryId;
    }

    public void setParentEntryId(String parentEntryId) {
        this.parentEntryId = parentEntryId;
    }

    public Explorable getExplorable() {
        return explorable;
    }

    public void setExplorable(Explorable explorable) {
        this.explorable = explorable;
    }
    /**
     * Returns this so it can be chained after setHighlighted.
     */
    public TimeLineItem setWillAnimate(boolean willAnimate){
        this.willAnimate = willAnimate;
        return this;
    }
    public boolean getWillAnimate(){
        return this.willAnimate;
    }
}
