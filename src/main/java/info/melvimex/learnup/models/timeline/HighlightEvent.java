/*
 * Value object naming one course entry and saying whether it is being unhighlighted. Its three
 * setters return this, so an event is built by chaining them on a new instance. Any id left unset
 * stays null, and isUnhighlight stays false.
 */
package info.melvimex.learnup.models.timeline;

public class HighlightEvent {
    private String courseId;
    private String entryId;
    private boolean isUnhighlight;

    public String getCourseId() {
        return courseId;
    }

    public String getEntryId() {
        return entryId;
    }

    public boolean isUnhighlight() {
        return isUnhighlight;
    }

    public HighlightEvent setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }

    public HighlightEvent setUnhighlight(boolean unhighlight) {
        isUnhighlight = unhighlight;
        return this;
    }

    public HighlightEvent setEntryId(String entryId) {
        this.entryId = entryId;
        return this;
    }
}
