/*
 * Shows testimonials in a RecyclerView, one inflated item_testimonial row each, with the author's
 * picture loaded by Picasso, the author's name and the comment. Binding takes the item at the
 * position, resets the row, fills in only the fields that are present, and shows a divider on
 * every row but the last.
 */
package info.melvimex.learnup.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import info.melvimex.learnup.R
import info.melvimex.learnup.models.TestimonialItem

import java.util.ArrayList

class TestimonialAdapter(
    private var testimonialList: ArrayList<TestimonialItem>
) : RecyclerView.Adapter<TestimonialAdapter.TestimonialHolder>() {


    /**
     * Looks up the row's views once when the row is inflated, so binding only sets their contents.
     */
    inner class TestimonialHolder(v: View) : RecyclerView.ViewHolder(v) {
        var image: CircleImageView = v.findViewById(R.id.image)
        var name: TextView = v.findViewById(R.id.name)
        var comment: TextView = v.findViewById(R.id.comment)
        var line: View = v.findViewById(R.id.line)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonialHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_testimonial, parent, false)
        return TestimonialHolder(v)
    }

    override fun getItemCount(): Int {
        return testimonialList.size
    }

    override fun onBindViewHolder(holder: TestimonialHolder, position: Int) {

        val item = testimonialList[position]

        // The views are cleared first, as the holder may show an earlier testimonial. Without a
        // user nothing is bound, not even the comment. Inside, each missing field leaves its view
        // empty.
        Picasso.with(holder.image.context).cancelRequest(holder.image)
        holder.image.setImageDrawable(null)
        holder.comment.text = ""
        holder.name.text = ""
        if (item.user != null) {
            // fit() scales the picture to the image view's measured size. A null or empty picture
            // skips the load and leaves the view cleared.
            if (!item.user.picture.isNullOrEmpty()) {
                Picasso.with(holder.image.context)
                    .load(item.user.picture)
                    .fit()
                    .into(holder.image)
            }

            if (item.comment != null) {
                holder.comment.text = item.comment
            }

            if (item.user.name != null) {
                holder.name.text = item.user.name
            }
        }

        // GONE removes the divider and its space on the final row; every other row sets it VISIBLE
        // again because holders are reused across positions.
        if (position == itemCount - 1) {
            holder.line.visibility = View.GONE

        } else {
            holder.line.visibility = View.VISIBLE
        }
    }

}
