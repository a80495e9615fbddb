/*
 * Binds a list of courses to rows inflated from a course item layout. Each row shows a rounded,
 * center-cropped image loaded by Picasso, plus the course name and description. A tap on a row
 * hands the course at that adapter position to the listener, if one is set.
 */
package info.melvimex.learnup.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.FeaturedRecyclerViewListener
import info.melvimex.learnup.models.Course

class AllCourseAdapter : RecyclerView.Adapter<AllCourseAdapter.ViewHolder>() {

    private val NOTIFY_DELAY = 500
    /**
     * Backs getItemCount and the row lookups in onBindViewHolder and onClick, so adapter positions
     * index straight into it.
     */
    private val courseList: ArrayList<Course> = ArrayList()
    private var listener: FeaturedRecyclerViewListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(
                        R.layout.list_course_item,
                        parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val course = courseList[position]
        // A new transformation is built for every bound row. It center-crops the image and rounds
        // its corners by 12dp without making it oval.
        val transform = RoundedTransformationBuilder()
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .cornerRadiusDp(12f)
                .oval(false)
                .build()
        // A Picasso load starts only for a non-empty media string; otherwise this code leaves the
        // ImageView untouched.
        if (!course.media.isEmpty()) {
            // Picasso shows the placeholder while loading, then fits the image to the view's
            // measured size before applying the rounded transform.
            Picasso.with(viewHolder.image!!.context)
                    .load(course.media)
                    .placeholder(R.drawable.ic_course_placeholder)
                    .fit()
                    .centerCrop()
                    .transform(transform)
                    .into(viewHolder.image)

        }
        viewHolder.title!!.text = course.name
        viewHolder.desc!!.text = course.description
    }

    override fun getItemCount(): Int {
        return courseList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        @BindView(R.id.all_course_item_imageview) @JvmField internal var image: ImageView? = null
        @BindView(R.id.all_course_item_title) @JvmField internal var title: TextView? = null
        @BindView(R.id.all_course_item_description) @JvmField internal var desc: TextView? = null

        init {
            // ButterKnife fills the annotated fields from the inflated view here. That is why the
            // fields start as null and are read with !! in onBindViewHolder.
            ButterKnife.bind(this, view)
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // A tap does nothing when no listener has been assigned.
            if (listener != null) {
                listener!!.onCourseClicked(courseList[getPosition()])
            }
        }
    }

    companion object {

        val HORIZONTAL = 0
        var GRID = 1
            private set
    }
}
