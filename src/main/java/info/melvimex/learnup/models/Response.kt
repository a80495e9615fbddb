/*
 * Pairs a fixed "_id" with a changeable name, each bound to the matching JSON key for Gson.
 */
package info.melvimex.learnup.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Response(
        @Expose
        @SerializedName("_id") val _id: String,
        @Expose
        @SerializedName("name") var name: String)
