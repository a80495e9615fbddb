/*
 * Shows courses as cards, each with an image and a bold name, and opens CourseDetailActivity for
 * the tapped course. The holder installs its click listener once, in init. It reads creatorCourses
 * at adapterPosition when tapped, so the course it opens is the one currently bound rather than
 * one captured at creation. onBindViewHolder loads the course's media with Picasso and sets card
 * margins, and the first card gets a wider left margin.
 */
package info.melvimex.learnup.adapters

import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import info.melvimex.learnup.R
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.ui.CourseDetailActivity

class MarketPlaceCreatorAdapter(var creatorCourses: ArrayList<Course>) :RecyclerView.Adapter<MarketPlaceCreatorAdapter.MarketPlaceCreatorHolder>(){
    inner class MarketPlaceCreatorHolder(view:View): RecyclerView.ViewHolder(view){
        var linearLayout:LinearLayout = view.findViewById(R.id.linearLayout)
        var cardView: CardView = view.findViewById(R.id.cardView)
        var image: ImageView = view.findViewById(R.id.image)
        var name: TextView = view.findViewById(R.id.name)
        init {
            view.setOnClickListener {
                // The course goes under the "course" extra as a Serializable.
                view.context.startActivity(Intent(view.context,CourseDetailActivity::class.java).putExtra("course",creatorCourses[adapterPosition]))
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketPlaceCreatorHolder {
        var view = LayoutInflater.from(parent.context).inflate(R.layout.item_marketplace_creator, parent, false)
        return MarketPlaceCreatorHolder(view)
    }

    override fun getItemCount(): Int {
        return creatorCourses.size
    }

    override fun onBindViewHolder(holder: MarketPlaceCreatorHolder, position: Int) {
        var viewCourse = creatorCourses[position]
        // Picasso runs only for a non-null, non-empty media value. Otherwise the picture a reused
        // holder may still show is cleared.
        if (viewCourse.media != null && viewCourse.media!!.isNotEmpty()) {
            // fit() makes Picasso resize the image to the ImageView's measured size. Picasso waits
            // for layout before loading.
            Picasso.with(holder.image.context).load(
                viewCourse.media
            ).fit().into(
                holder.image
            )
        } else {
            // Cancelling stops a load still pending from an earlier bind of this holder, which
            // could otherwise land after the image is cleared.
            Picasso.with(holder.image.context).cancelRequest(holder.image)
            holder.image.setImageDrawable(null)
        }

        holder.name.text = viewCourse.name
        holder.name.typeface = Typeface.DEFAULT_BOLD

        // New params are built on every bind, so margins from a previous position never carry
        // over. setMargins takes pixels, so the values below are not scaled for screen density.
        val parms = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // Position 0 gets margins (32, 0, 20, 0). Every other position gets (0, 0, 20, 0), leaving
        // a 20-pixel gap after each card.
        when (position) {
            0 -> parms.setMargins(32, 0, 20, 0)
            else -> parms.setMargins(0, 0, 20, 0)
        }

        holder.linearLayout.layoutParams = parms
    }

}
