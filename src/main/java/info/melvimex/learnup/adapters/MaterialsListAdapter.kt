/*
 * Backs an expandable list with two levels. Each group is one CourseMaterial from materials, and
 * its children are that material's nodes. getGroupView inflates material_header_item and shows the
 * group's icon and label. getChildView inflates material_list_item and shows the node's label.
 * Both inflate only when the list passes in no recycled view. Otherwise they reuse it and just
 * overwrite its content. IDs are plain positions, and hasStableIds reports false.
 */
package info.melvimex.learnup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import info.melvimex.learnup.R
import info.melvimex.learnup.models.CourseMaterial

class MaterialsListAdapter(
    var context: Context,
    var materials: ArrayList<CourseMaterial>
) : BaseExpandableListAdapter() {

    private lateinit var inflater: LayoutInflater

    /**
     * Indexes the group first and then its nodes. A position outside either list throws, as
     * ArrayList indexing does.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return materials[groupPosition].nodes[childPosition]
    }

    /**
     * The id is unique only within its group; two groups' first children both get 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, view: View?, parent: ViewGroup): View
    {
        var view = view
        // Children are cast to CourseMaterial, so every entry in nodes must be one.
        val node = getChild(groupPosition, childPosition) as CourseMaterial

        if (view == null) {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.material_list_item, parent, false)
        }

        (view!!.findViewById<View>(R.id.item) as TextView).text = node.label

        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return materials[groupPosition].nodes.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return materials[groupPosition]
    }

    override fun getGroupCount(): Int {
        return materials.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        view: View?,
        parent: ViewGroup
    ): View {

        var view = view
        val mt = getGroup( groupPosition ) as CourseMaterial

        if (view == null) {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.material_header_item, parent, false)
        }

        val groupItem = view!!.findViewById<TextView>(R.id.header)
        val icon = view.findViewById<ImageView>(io.learnup.app.R.id.imageEnrolledCourse)

        icon.setImageResource(mt.iconDrawable)
        groupItem.text = mt.label

        return view
    }

    /**
     * Ids are positions, so they change whenever materials is reordered. false tells the list not
     * to rely on them across data changes.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child is selectable, so the list delivers child click events for all nodes.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
