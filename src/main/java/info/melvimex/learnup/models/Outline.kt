/*
 * Holds an outline record that Gson maps to and from JSON, binding each property to the JSON key
 * in its SerializedName, including "_id" and "__v".
 */
package info.melvimex.learnup.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Outline(@field:Expose
                   @field:SerializedName("_id")
                   var _id: String,
                   @field:Expose
                   @field:SerializedName("name")
                   var name: String,
                   @field:Expose
                   @field:SerializedName("__v")
                   var __v: Int)
