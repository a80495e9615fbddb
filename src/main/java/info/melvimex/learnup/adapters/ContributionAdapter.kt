/*
 * Shows contributions as grid cells with a picture, a name and a duration in days. Tapping a cell
 * opens the course detail screen for that contribution's _id. onBindViewHolder fills a holder's
 * views from the list entry at its position, and the click handler reads the same list when the
 * tap happens.
 */
package info.melvimex.learnup.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import info.melvimex.learnup.R
import info.melvimex.learnup.models.Contribution
import info.melvimex.learnup.ui.CourseDetailActivity

/**
 * contributionList is the list passed in, not a copy, so a caller that changes it must also call a
 * notify method on this adapter.
 */
class ContributionAdapter(internal var contributionList: ArrayList<Contribution>) : RecyclerView.Adapter<ContributionAdapter.ContributionHolder>() {

    inner class ContributionHolder(view: View) : RecyclerView.ViewHolder(view) {

        var image: ImageView = view.findViewById(R.id.image)
        var name: TextView = view.findViewById(R.id.name)
        var time: TextView = view.findViewById(R.id.time)

        init {

            view.setOnClickListener {
                // adapterPosition is read when the tap happens, so the click follows the row the
                // holder shows now, not the row it was created for.
                view.context.startActivity(Intent(view.context, CourseDetailActivity::class.java)
                        .putExtra("courseId",
                                contributionList[adapterPosition]._id))
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributionHolder {

        // Passing parent with attachToRoot false applies the item layout's params and leaves
        // adding the view to RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_contribution_grid, parent, false)
        return ContributionHolder(view)
    }

    override fun getItemCount(): Int {
        return contributionList.size
    }

    override fun onBindViewHolder(holder: ContributionHolder, position: Int) {

        val contribution = contributionList[position]

        val media = contribution.media

        // Picasso rejects an empty path, so both null and empty media skip loading and clear the
        // picture a reused holder may still show.
        if (media != null && media.isNotEmpty()) {
            Picasso.with(holder.image.context)
                    .load(media)
                    .fit()
                    .centerCrop()
                    .into(holder.image)
        } else {
            Picasso.with(holder.image.context).cancelRequest(holder.image)
            holder.image.setImageDrawable(null)
        }

        holder.name.text = contribution.name
        // The text is the number, a space, then the string_days text, so a duration of 5 gives "5
        // " followed by that text.
        holder.time.text = String.format("%d %s", contribution.duration, holder.name.context.getString(R.string.string_days))
    }
}
