/*
 * Gson model of a highlight, mapping the JSON _id and name keys.
 */
package info.melvimex.learnup.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Highlight(

    @SerializedName("_id")
    @Expose
    val _id: String,

    @SerializedName("name")
    @Expose
    var name: String)
