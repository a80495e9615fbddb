/*
 * Shows a list of course sections, each as a row with a title and a nested RecyclerView whose
 * items come from an AllCoursesItemAdapter built for that section. The section's uiElement string
 * picks how the row is laid out: a horizontal carousel with a dot indicator, or a two-column grid
 * with spacing. The views used during binding are kept in adapter-wide fields, so onBindViewHolder
 * must look them up again from the holder's itemView on every call before using them. Flags on the
 * adapter record whether each kind of section has been bound at least once.
 */
package info.melvimex.learnup.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import info.melvimex.learnup.R
import info.melvimex.learnup.customviews.ItemOffsetDecoration
import info.melvimex.learnup.interfaces.MarketPlaceItemClickListener
import info.melvimex.learnup.models.MarketPlaceResponse

import java.util.ArrayList

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * Sections are read by adapter position, and the listener is passed to every nested adapter so
 * that item clicks inside any section reach the same handler.
 */
class CourseDetailAdapter(private val data: ArrayList<MarketPlaceResponse>, internal var context: Context, internal var listener: MarketPlaceItemClickListener) : RecyclerView.Adapter<CourseDetailAdapter.ViewHolder>() {
    /**
     * These fields hold the views of the row that onBindViewHolder is binding.
     */
    private var category: TextView? = null
    private var action: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var indicator: ScrollingPagerIndicator? = null

    /**
     * Stays true until the first large-carousel row is bound, so only that first binding attaches
     * a snap helper.
     */
    private var largeFlag = true
    private var dialogueFlag = true
    private var enrolledFlag = true

    /**
     * Every row inflates the same container layout whatever its viewType; the differences between
     * row kinds are applied only in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.all_courses_list_item_container, parent, false)
        return ViewHolder(view)
    }

    /**
     * Matches uiElement ignoring case: "LargeCarousel" gives 0, "enrolledCourse" gives 1, and
     * "dialogueCard" or any other string gives 2.
     */
    override fun getItemViewType(position: Int): Int {
        val type: Int =
                when {
                    data[position].uiElement.equals("enrolledCourse", ignoreCase = true) -> {
                        ENROLLED_COURSES
                    }
                    data[position].uiElement.equals("largeCarousel", ignoreCase = true) -> {
                        LARGE_CAROUSEL
                    }
                    data[position].uiElement.equals("dialogueCard", ignoreCase = true) -> {
                        DIALOG_CARD
                    }
                    else ->
                        //default
                        DIALOG_CARD
                }

        return type
    }

    /**
     * The holder caches no views, so each call first reloads the shared fields from this holder's
     * itemView. Then the nested list gets a fresh layout manager and a fresh adapter for this
     * position's items.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        category = view.findViewById(R.id.category)
        action = view.findViewById(R.id.actionAllCourses)
        recyclerView = view.findViewById(R.id.recycler_view)
        indicator = view.findViewById(R.id.indicator)
        // The view type is worked out again from the data rather than read from the holder.
        val viewtype = getItemViewType(position)
        if (viewtype == LARGE_CAROUSEL) { // horizontal carousel of courses
            //	set category
            action!!.visibility = View.GONE
            category!!.text = data[position].title
            recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView!!.adapter = AllCoursesItemAdapter(data[position].items, context, LARGE_CAROUSEL, false, listener)
            // Shows three dots at a time, coloured from resources, and attaching the indicator to
            // the nested list lets it follow that list's scrolling.
            indicator!!.systemUiVisibility = View.VISIBLE
            indicator!!.visibleDotCount = 3
            indicator!!.dotColor = context.resources.getColor(R.color.brown_grey)
            indicator!!.selectedDotColor = context.resources.getColor(R.color.very_light_pink_three)
            indicator!!.attachToRecyclerView(recyclerView!!)
            // The check is adapter-wide, so a carousel row bound later gets no snap helper.
            // Attaching a second snap helper to a RecyclerView that already has a fling listener
            // throws IllegalStateException.
            if (largeFlag) {
                largeFlag = false
                val helper = LinearSnapHelper()
                helper.attachToRecyclerView(recyclerView)
            }

        } else
            if (viewtype == ENROLLED_COURSES) {// grid with 2 columns of courses
                //	set category
                action!!.visibility = View.GONE
                category!!.text = data[position].title
                recyclerView!!.layoutManager = GridLayoutManager(context, 2)
                val space = context.resources
                        .getDimensionPixelSize(R.dimen.grid_edge_space)
                val innerSpace = context.resources
                        .getDimensionPixelSize(R.dimen.grid_item_space)

                // The inner space goes between grid items and the edge space goes around the two
                // columns.
                val decoration = ItemOffsetDecoration(innerSpace).setGridLayout(2, space)
                // A rebound row already has its decoration, so it is added only once.
                if (recyclerView!!.itemDecorationCount == 0)
                    recyclerView!!.addItemDecoration(decoration)
                recyclerView!!.adapter = AllCoursesItemAdapter(data[position].items, context, ENROLLED_COURSES, false, listener)
                // Grid rows have nothing to page through, so the indicator's systemUiVisibility is
                // set to GONE here.
                indicator!!.systemUiVisibility = View.GONE
                if (enrolledFlag) {
                    enrolledFlag = false

                }

            } else if (viewtype == DIALOG_CARD) { // grid with 2 columns of courses
                //	set category
                action!!.visibility = View.GONE
                category!!.text = data[position].title
                recyclerView!!.layoutManager = GridLayoutManager(context, 2)
                val space = context.resources
                        .getDimensionPixelSize(R.dimen.grid_edge_space)
                val innerSpace = context.resources
                        .getDimensionPixelSize(R.dimen.grid_item_space)

                val decoration = ItemOffsetDecoration(innerSpace).setGridLayout(2, space)
                // A rebound row already has its decoration, so it is added only once.
                if (recyclerView!!.itemDecorationCount == 0)
                    recyclerView!!.addItemDecoration(decoration)
                // This branch also handles any unrecognised uiElement, because getItemViewType
                // maps unknown strings to DIALOG_CARD.
                recyclerView!!.adapter = AllCoursesItemAdapter(data[position].items, context, DIALOG_CARD, false, listener)
                indicator!!.systemUiVisibility = View.GONE
                if (dialogueFlag) {
                    dialogueFlag = false

                }

            }
    }

    /**
     * There is one row for each section in data.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Binds through ButterKnife and registers itself as the click listener for the whole row.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        init {
            ButterKnife.bind(this, view)
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
        }
    }

    /**
     * These are the row type codes returned by getItemViewType, and the same codes are passed to
     * each nested AllCoursesItemAdapter. Only this class can reassign ENROLLED_COURSES and
     * DIALOG_CARD.
     */
    companion object {
        val LARGE_CAROUSEL = 0

        var ENROLLED_COURSES = 1
            private set

        var DIALOG_CARD = 2
            private set
    }
}
