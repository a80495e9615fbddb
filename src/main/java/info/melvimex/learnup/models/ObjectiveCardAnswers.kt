/*
 * Gson model whose fields all default to null; this gives Kotlin a no-argument constructor, so
 * Gson can build instances and leave absent keys null.
 */
package info.melvimex.learnup.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ObjectiveCardAnswers(
    @SerializedName("cardId")
    @Expose
    var cardId: String? = null,

    @SerializedName("didRemember")
    @Expose
    var didRemember: Boolean? = null,

    @SerializedName("viewCount")
    @Expose
    var viewCount: Int? = null,

    @SerializedName("lastSeenObjectiveId")
    @Expose
    var lastSeenObjectiveId: String?  = null

)
