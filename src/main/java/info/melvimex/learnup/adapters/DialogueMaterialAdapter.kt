/*
 * Makes one row per string in data, inflating the dialogue material layout for each row. When a
 * row is created, its image, title and description views are looked up and stored in fields on the
 * adapter, so each newly created row replaces the references from the row before it.
 */
package info.melvimex.learnup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import info.melvimex.learnup.R

import java.util.ArrayList

class DialogueMaterialAdapter(var data: ArrayList<String>,
                              private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var imageEnrolledCourse: ImageView? = null
    private var titleTvLargeCaruse: TextView? = null
    private var desc_tv: TextView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.dialogue_material_list_item, parent, false)
        imageEnrolledCourse = view.findViewById(R.id.imageEnrolledCourse)
        titleTvLargeCaruse = view.findViewById(R.id.titleTvLargeCaruse)
        desc_tv = view.findViewById(R.id.desc_tv)
        return ViewHolder(view)
    }

    /**
     * The row count follows the size of data.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    /**
     * Views are bound through ButterKnife when the holder is built.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
