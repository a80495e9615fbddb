/*
 * One spaced-repetition answer: a card id, a remembered flag, the last seen objective id and a
 * view count, each with a getter and a setter.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.SerializedName;

public class SRAnswer {
    @SerializedName("cardId")
    public String cardId;

    /**
     * Primitive boolean, so a new answer reports false until setDidRemember(true) is called.
     */
    @SerializedName("didRemember")
    public boolean didRemember;

    @SerializedName("lastSeenObjectiveId")
    public String lastSeenObjectiveId;

    /**
     * Starts at 0 and changes only through setViewCount; nothing in this class increments it.
     */
    @SerializedName("viewCount")
    public int viewCount = 0;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public boolean isDidRemember() {
        return didRemember;
    }

    public void setDidRemember(boolean didRemember) {

        this.didRemember = didRemember;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getLastSeenObjectiveId() {
        return lastSeenObjectiveId;
    }

    public void setLastSeenObjectiveId(String lastSeenObjectiveId) {
        this.lastSeenObjectiveId = lastSeenObjectiveId;
    }
}
