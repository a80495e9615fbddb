/*
 * Shows a course's outline objectives in a vertical list. The list and course come in through the
 * constructor, are written to the saved state in onSaveInstanceState and read back in onCreate, so
 * onCreateView always builds the adapter from the current outlineList.
 */
package info.melvimex.learnup.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import info.melvimex.learnup.R
import info.melvimex.learnup.adapters.OutlineAdapter
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.models.CourseObjective

/**
 * incomingOutlineList is only a constructor parameter; outlineList below holds it for the
 * fragment's lifetime.
 */
class OutlineFragment(incomingOutlineList: ArrayList<CourseObjective>, var course: Course) : Fragment() {
    // The framework recreates the fragment through this constructor; onCreate reads the data back.
    constructor() : this(ArrayList(), Course())

    /**
     * Replaced in onCreate after recreation, so onCreateView must read this property and not the
     * parameter.
     */
    var outlineList: ArrayList<CourseObjective> = incomingOutlineList

    /**
     * Both values come back as Serializable casts, so the keys and types must match what
     * onSaveInstanceState writes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            outlineList = savedInstanceState.getSerializable("outlineList") as ArrayList<CourseObjective>
            course = savedInstanceState.getSerializable("course") as Course
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("outlineList", outlineList)
        outState.putSerializable("course", course)
    }

    /**
     * Nested scrolling is off so the list can sit inside an outer scrolling container.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_outline, container, false)

        val outlineRV = root.findViewById<RecyclerView>(R.id.outlineRv)
        outlineRV.layoutManager = LinearLayoutManager(activity)
        outlineRV.isNestedScrollingEnabled = false
        val adapter = OutlineAdapter(outlineList)
        outlineRV.adapter = adapter

        return root
    }
}
