/*
 * Gson request body carrying current, new and confirmation passwords; the Kotlin property
 * passwordConfirm serializes under the JSON key "confirm".
 */
package info.melvimex.learnup.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ChangePassBody(

    @SerializedName("currentPassword")
    @Expose
    var currentPassword: String?,

    @SerializedName("password")
    @Expose
    var password: String,

    @SerializedName("confirm")
    @Expose
    var passwordConfirm: String

    )
