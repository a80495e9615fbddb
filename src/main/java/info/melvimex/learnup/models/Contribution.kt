/*
 * Gson-mapped record whose properties share their JSON key names, with _id taken verbatim;
 * implementing Serializable lets instances travel through Java object serialization.
 */
package info.melvimex.learnup.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Contribution(
    @SerializedName("_id")
    @Expose
    val _id: String,

    @SerializedName("name")
    @Expose
    var name: String,

    @SerializedName("description")
    @Expose
    var description: String,

    @SerializedName("price")
    @Expose
    var price: String,

    @SerializedName("category")
    @Expose
    var category: String,

    @SerializedName("duration")
    @Expose
    var duration: Int,

    @SerializedName("media")
    @Expose
    var media: String,

    @SerializedName("createdBy")
    @Expose
    var createdBy: String

) : Serializable
