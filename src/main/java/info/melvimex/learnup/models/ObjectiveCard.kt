/*
 * Gson model whose properties are all nullable and each map to the identically named JSON key, so
 * any key absent from the payload leaves its property null instead of failing deserialization.
 */
package info.melvimex.learnup.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ObjectiveCard {
    @SerializedName("__v")
    @Expose
    var __v: Int? = null

    @SerializedName("entry")
    @Expose
    var entry: Entry? = null

    @SerializedName("entryId")
    @Expose
    var entryId: String? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("isDeleted")
    @Expose
    var isDeleted: Boolean? = null

    /**
     * maskedWords stays null, not empty, when the key is absent.
     */
    @SerializedName("maskedWords")
    @Expose
    var maskedWords: ArrayList<String>? = null

    @SerializedName("objectiveId")
    @Expose
    var objectiveId: String? = null

    @SerializedName("question")
    @Expose
    var question: String? = null
}
