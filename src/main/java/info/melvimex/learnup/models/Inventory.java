/*
 * Holds a course's list of materials. The list starts empty, so getMaterials returns a list rather
 * than null unless setMaterials or the JSON supplies null.
 */
package info.melvimex.learnup.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Inventory implements Serializable {

    @Expose
    @SerializedName("materials")
    private ArrayList<CourseMaterial> materials = new ArrayList<>();

    Course.Notebook notebook = new Course.Notebook();

    public Inventory() {

    }

    public ArrayList<CourseMaterial> getMaterials()
    {
        return materials;
    }

    public void setMaterials(ArrayList<CourseMaterial> materials)
    {
        this.materials = materials;
    }

}
