package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Team {

    @Expose
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
