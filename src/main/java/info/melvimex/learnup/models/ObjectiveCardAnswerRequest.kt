/*
 * Request wrapper that serializes a list of SRAnswer items under the JSON key answers.
 */
package info.melvimex.learnup.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class ObjectiveCardAnswerRequest(
    @SerializedName("answers")
    @Expose
    var answers: ArrayList<SRAnswer>
) {
}
