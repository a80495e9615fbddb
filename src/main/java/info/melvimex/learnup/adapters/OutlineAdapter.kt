/*
 * Lists course objectives in a RecyclerView, grouped by session day. getItemViewType marks a row
 * as a header when it starts a new day. onBindViewHolder uses that to show or hide the bold
 * session heading and to drop the divider before the next header and after the last row. A status
 * area shows a plain card, a progress bar or a done image, depending on the objective's progress.
 */
package info.melvimex.learnup.adapters

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import de.hdodenhof.circleimageview.CircleImageView

import info.melvimex.learnup.R
import info.melvimex.learnup.models.CourseObjective
import info.melvimex.learnup.utils.ViewUtils

import java.util.ArrayList

class OutlineAdapter(incomingOutlineList: ArrayList<CourseObjective>) : RecyclerView.Adapter<OutlineAdapter.OutlineHolder>() {


    private var outlineList: ArrayList<CourseObjective> = ArrayList()

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }


    /**
     * The field holds the caller's list itself rather than a copy, so later changes to that list
     * reach the adapter.
     */
    init {
        outlineList = incomingOutlineList

    }

    inner class OutlineHolder(v: View) : RecyclerView.ViewHolder(v) {
        var headerText: TextView = v.findViewById(R.id.headerText)
        var imageCv: CardView = v.findViewById(R.id.imageCv)
        var imageDone: CircleImageView = v.findViewById(R.id.imageDone)
        var progressBar: ProgressBar = v.findViewById(R.id.progressBar)
        var name: TextView = v.findViewById(R.id.name)
        var line: View = v.findViewById(R.id.line)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OutlineHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_outline, parent, false)
        return OutlineHolder(v)
    }

    override fun getItemCount(): Int {
        return outlineList.size
    }

    /**
     * A row is a header at position 0 or when its day differs from the row before it. Example:
     * days 1, 1, 2 give HEADER, ITEM, HEADER. Each day gets a single header only when the list is
     * ordered by day.
     */
    override fun getItemViewType(position: Int): Int {

        return if (position != 0 && outlineList[position].day == outlineList[position - 1].day) {
            TYPE_ITEM
        } else
            TYPE_HEADER

    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: OutlineHolder, position: Int) {
        val objective = outlineList[position]

        holder.headerText.setTypeface(null, Typeface.BOLD)

        // Item rows hide the heading. Header rows show the session string followed by the day,
        // such as the session text then 2.
        if (getItemViewType(position) == TYPE_ITEM) {
            holder.headerText.visibility = View.GONE
            holder.headerText.top = ViewUtils.dpTopixel(holder.headerText.context, 0)

        } else {
            holder.headerText.text = "${holder.headerText.context.resources.getString(R.string.session)} ${objective.day}"
            holder.headerText.top = ViewUtils.dpTopixel(holder.headerText.context, 23)
        }


        // The divider is hidden under the last row of a day, since the next row opens with a
        // heading, and under the final row.
        if (position + 1 < itemCount && getItemViewType(position + 1) == TYPE_HEADER) {
            holder.line.visibility = View.GONE
        }

        if (position == itemCount - 1) {
            holder.line.visibility = View.GONE
        }


        // Progress 0 shows only the card, 1 to 99 shows only the bar with that value, and 100
        // shows only the done image. A null progress or a value outside 0 to 100 changes none of
        // the three views.
        if (objective.progress != null) {
            if (objective.progress == 0) {
                holder.progressBar.visibility = View.GONE
                holder.imageDone.visibility = View.GONE
                holder.imageCv.visibility = View.VISIBLE

            } else if (objective.progress > 0 && objective.progress < 100) {
                holder.imageCv.visibility = View.GONE
                holder.imageDone.visibility = View.GONE
                holder.progressBar.visibility = View.VISIBLE
                holder.progressBar.progress = objective.progress

            } else if (objective.progress == 100) {
                holder.progressBar.visibility = View.GONE
                holder.imageDone.visibility = View.VISIBLE
                holder.imageCv.visibility = View.GONE
                holder.imageCv.setBackgroundResource(R.drawable.done)
            }
        }

        holder.name.text = objective.title


    }
}
