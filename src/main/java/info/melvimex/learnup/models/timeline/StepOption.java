/*
 * Extends CourseItemBase with a step id, an entry id and an Option list, bound by SerializedName
 * to stepId, entryId and options. With no Expose annotations, a Gson instance that only honours
 * exposed fields leaves these null. The list is stored and returned by reference.
 */
package info.melvimex.learnup.models.timeline;

import com.google.gson.annotations.SerializedName;

import info.melvimex.learnup.models.CourseItemBase;

import java.util.ArrayList;

public class StepOption extends CourseItemBase {
    @SerializedName("stepId")
    private String stepId;
    @SerializedName("entryId")
    private String entryId;
    @SerializedName("options")
    private ArrayList<Option> options;

    public StepOption() {
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }
}
