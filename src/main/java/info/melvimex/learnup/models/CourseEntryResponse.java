/*
 * Gson target for a response whose "timeline" array becomes a list of ChatEntry objects.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseEntryResponse {
    @SerializedName("timeline")
    public List<ChatEntry> chatEntries;
}
