/*
 * Shows the courses from a CoursesResponse in one of two layouts, chosen once when the adapter is
 * built: HORIZONTAL when the user has no enrolment, GRID otherwise. onCreateViewHolder inflates
 * the layout for that type. onBindViewHolder looks up the row's views into shared fields and fills
 * them from the course at that position. Clicks are passed to the listener given to setListener.
 * addCourses empties the list and puts the new courses back one by one through delayed inserts, so
 * rows appear after NOTIFY_DELAY milliseconds.
 */
package info.melvimex.learnup.adapters

import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.makeramen.roundedimageview.RoundedImageView
import com.makeramen.roundedimageview.RoundedTransformationBuilder
import com.squareup.picasso.Picasso

import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.FeaturedRecyclerViewListener
import info.melvimex.learnup.interfaces.OpenCourseListener
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.CoursesResponse

class CourseAdapter(private val response: CoursesResponse) : RecyclerView.Adapter<CourseAdapter.ViewHolder>() {
    /**
     * Delay in milliseconds before each insert queued by addCourse.
     */
    private val NOTIFY_DELAY = 500
    /**
     * Holds its own copy of response.courses, so later changes come only through addCourse and
     * addCourses.
     */
    private val courseList = ArrayList<Course>()
    private var courceListener: OpenCourseListener? = null
    private var listener: FeaturedRecyclerViewListener? = null
    /**
     * Set only in init, so every row uses the same layout and click route, and getItemViewType is
     * not overridden.
     */
    private var type: Int = 0
    /**
     * These view fields are shared by all rows and replaced on each bind, so they point to the
     * right views only during the current onBindViewHolder call.
     */
    private var imageEnrolledCourse: RoundedImageView? = null
    private var courseTitle: TextView? = null
    private var description: TextView? = null
    private var completion: TextView? = null
    private var author: TextView? = null
    private var unread: TextView? = null
    private var progress_bar: ProgressBar? = null
    private var root_view: LinearLayout? = null

    init {
        // The !! throws during construction if response.courses is null.
        this.courseList.addAll(response.courses!!)
        type = if (!response.hasUserEnrolled())
            HORIZONTAL
        else
            GRID
        // Called before any RecyclerView uses the adapter, so no observer is there to receive it.
        notifyDataSetChanged()
    }

    fun setListener(listener: FeaturedRecyclerViewListener) {
        this.listener = listener
        // as? gives null when the listener does not also implement OpenCourseListener.
        this.courceListener = listener as? OpenCourseListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        if (type == HORIZONTAL) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.featured_course_adapter, parent, false)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.featured_course_my_adapter, parent, false)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The fields take the views of the row being bound, not of the row created last.
        val view = viewHolder.itemView
        imageEnrolledCourse = view.findViewById(io.learnup.app.R.id.imageEnrolledCourse)
        courseTitle = view.findViewById(io.learnup.app.R.id.courseTitle)
        description = view.findViewById(io.learnup.app.R.id.description)
        completion = view.findViewById(R.id.completion)
        author = view.findViewById(io.learnup.app.R.id.author)
        unread = view.findViewById(R.id.unread)
        progress_bar = view.findViewById(R.id.progress_bar)
        root_view = view.findViewById(R.id.root_view)

        val course = courseList[position]

        // A new non-oval, centre-crop transformation is built on every bind.
        val transformation = RoundedTransformationBuilder()
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .oval(false)
                .build()

        // Null or empty media loads a fixed default image in its place.
        if (course.media.isNullOrEmpty()) {
            Picasso.with(imageEnrolledCourse!!.context).load("https://courses.example/img/logo.png").fit().transform(transformation).centerCrop().into(imageEnrolledCourse)
        } else {
            Picasso.with(imageEnrolledCourse!!.context).load(course.media).fit().transform(transformation).centerCrop().into(imageEnrolledCourse)
        }

        // Only GRID rows show the author. A null user makes course.user!! throw, and the catch
        // logs the error so that binding goes on with the title and description.
        if (type != HORIZONTAL) {
            try {
                author!!.visibility = View.VISIBLE
                author!!.text = course.user!!.name
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        courseTitle!!.text = course.name
        description!!.text = course.description
        // Completion text and the progress bar are hidden on every row.
        completion!!.visibility = View.GONE
        progress_bar!!.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return this.courseList.size
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        init {

            ButterKnife.bind(this, view)
            view.setOnClickListener(this)
        }

        /**
         * Does nothing until setListener has been called. HORIZONTAL rows go to that listener, and
         * GRID rows go to courceListener, which setListener takes from the same listener.
         */
        override fun onClick(view: View) {
            if (listener != null) {
                if (type == HORIZONTAL) {
                    listener!!.onCourseClicked(courseList[position])
                } else {
                    courceListener!!.openCourse(courseList[position])
                }
            }
        }
    }

    fun addCourse(course: Course, position: Int) {
        // Handler() uses the Looper of the calling thread, so the insert runs on that thread after
        // NOTIFY_DELAY. The position must be between 0 and the list size when the post runs, or
        // add throws IndexOutOfBoundsException.
        Handler().postDelayed({
            this@CourseAdapter.courseList.add(position, course)
            notifyItemInserted(position)
        }, NOTIFY_DELAY.toLong())

    }

    /**
     * The cleared list is notified at once. Posts with equal delays run in the order they were
     * posted. For [a, b, c] this gives inserts at 0, 1 and 2, which keeps the original order.
     */
    fun addCourses(result: List<Course>) {
        // Clearing and notifying at once removes the old rows right away, before the delayed
        // inserts bring in the new ones.
        courseList.clear()
        notifyDataSetChanged()
        var i = 0
        for (course in result) {
            addCourse(course, i)
            i++
        }
    }

    companion object {

        /**
         * Compared only with type; these values are never returned as view types.
         */
        val HORIZONTAL = 0
        val GRID = 1
    }
}
