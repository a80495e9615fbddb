package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The spaced-repetition cards due for one objective. Empty when nothing is due.
 */
public class SRBatch {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("cards")
    public ArrayList<ObjectiveCard> cards = new ArrayList<>();

    public String getName() {
        return name;
    }

    public ArrayList<ObjectiveCard> getCards() {
        return cards;
    }
}
