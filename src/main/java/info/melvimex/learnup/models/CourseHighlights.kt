/*
 * Gson model holding an _id plus lists of Highlight and Response items, read from the highlights
 * and responses JSON keys.
 */
package info.melvimex.learnup.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class CourseHighlights(

    @SerializedName("_id")
    @Expose
    val _id: String,

    @SerializedName("highlights")
    @Expose
    var highlights : ArrayList<Highlight>,

    @SerializedName("responses")
    @Expose
    var responses : ArrayList<Response>

)
