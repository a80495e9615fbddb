/*
 * Gson model of a course material node. Nodes form a tree, since each one can hold child nodes of
 * the same type, each with an icon key, a label and a url. getIconDrawable turns the icon key into
 * a drawable by asking InventoryAdapter.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import info.melvimex.learnup.adapters.InventoryAdapter;

import java.io.Serializable;
import java.util.ArrayList;

public class CourseMaterial implements Serializable {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    @SerializedName("icon")
    private String icon;

    @Expose
    @SerializedName("label")
    private String label;

    @Expose
    @SerializedName("url")
    private String url;

    @Expose
    @SerializedName("isExpanded")
    private boolean isExpanded;

    /**
     * Starts as an empty list, so a node whose JSON has no "nodes" key has no children instead of
     * null.
     */
    @Expose
    @SerializedName("nodes")
    private ArrayList<CourseMaterial> nodes = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public ArrayList<CourseMaterial> getNodes() {
        return nodes;
    }

    /**
     * Not sent by the server: the drawable of the icon key, as the inventory list picks it.
     */
    public int getIconDrawable() {
        // Builds a temporary InventoryAdapter with an empty list just to call its iconSelection; a
        // new adapter is made on every call.
        return new InventoryAdapter(new ArrayList<>(), 0).iconSelection(icon);
    }
}
