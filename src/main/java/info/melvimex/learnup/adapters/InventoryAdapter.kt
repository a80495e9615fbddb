/*
 * Shows course materials as RecyclerView rows, each with an icon, a label and a type name, plus a
 * header above the first row only. onCreateViewHolder inflates item_inventory, and InventoryHolder
 * looks up its views once per inflated row. onBindViewHolder then fills those views from
 * inventoryList at the given position. iconSelection turns a material's icon string into a
 * drawable. A tap on a row's itemLayout is passed to listener, and is ignored while listener is
 * null.
 */
package info.melvimex.learnup.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import info.melvimex.learnup.R
import info.melvimex.learnup.models.CourseMaterial

/**
 * header chooses the title text shown above the first row: 0 gives my_inventory and 1 gives
 * extra_materials.
 */
class InventoryAdapter(
    var inventoryList: ArrayList<CourseMaterial>,
    var header: Int
) : RecyclerView.Adapter<InventoryAdapter.InventoryHolder>()
{
    interface OptionListener {
        fun onItemClicked(material: CourseMaterial)
    }

    /**
     * Unknown strings fall to info_icon. For example, "pdf" has no branch here, so it gets
     * info_icon, while onBindViewHolder still labels it with the document type name.
     */
    fun iconSelection(icon: String):Int{
        return when(icon){
            "article" -> { R.drawable.article }
            "podcast" -> { R.drawable.podcast }
            "book" -> { R.drawable.book }
            "event" -> { R.drawable.event }
            "image" -> { R.drawable.ic_image }
            "video" -> { R.drawable.movie }
            else -> { R.drawable.info_icon }
        }
    }

    /**
     * Read through a safe call at click time, so a listener set after binding still receives taps
     * on rows already shown.
     */
    var listener: OptionListener? = null



    /**
     * The views are found once, when the row is inflated. onBindViewHolder sets only imgIcon,
     * headerText, txtTypeName, txtContentName and itemLayout.
     */
    inner class InventoryHolder(view: View) : RecyclerView.ViewHolder(view){
        var imgIcon: ImageView = view.findViewById(R.id.imgIcon)
        var headerText: TextView = view.findViewById(R.id.headerText)
        var itemLayout: LinearLayout = view.findViewById(R.id.itemLayout)
        var txtTypeName: TextView = view.findViewById(R.id.txtTypeName)
        var txtContentName: TextView = view.findViewById(R.id.txtContentName)
        var iconCv: CardView = view.findViewById(R.id.iconCv)
        var countCv: CardView = view.findViewById(R.id.countCv)
        var countTv: TextView = view.findViewById(R.id.countTv)
        var line: View = view.findViewById(R.id.line)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InventoryHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inventory, parent, false)

        return InventoryHolder(view)
    }

    override fun getItemCount(): Int {
        return inventoryList.size
    }

    override fun onBindViewHolder(holder: InventoryHolder, position: Int) {
        val inventory = inventoryList[position]

        // Holders are reused, so GONE must be set explicitly for every position after 0. Otherwise
        // a holder that once showed the first row would keep its header.
        when {
            position == 0 -> {
                holder.headerText.visibility = View.VISIBLE
                when(header){
                    0 -> { holder.headerText.text = holder.headerText.resources.getString(R.string.my_inventory)}
                    1 -> { holder.headerText.text = holder.headerText.resources.getString(R.string.extra_materials)}
                }
            }
            else -> {
                holder.headerText.visibility = View.GONE
            }
        }

        holder.imgIcon.setImageResource(iconSelection(inventory.icon))
        holder.txtContentName.text = inventory.label

        // Only "pdf", "video" and "image" set a type name; other icons clear txtTypeName, which a
        // reused holder may still hold.
        when(inventory.icon){
            "pdf" ->{ holder.txtTypeName.text = holder.txtTypeName.resources.getString(R.string.document) }
            "video" ->{ holder.txtTypeName.text = holder.txtTypeName.resources.getString(R.string.video) }
            "image" ->{ holder.txtTypeName.text = holder.txtTypeName.resources.getString(R.string.image) }
            else ->{ holder.txtTypeName.text = "" }
        }

        // The material is captured for this bind. A holder rebound to another position gets a new
        // click listener, which replaces the old one.
        holder.itemLayout.setOnClickListener {
            this.listener?.onItemClicked(inventory)
        }
    }

}
