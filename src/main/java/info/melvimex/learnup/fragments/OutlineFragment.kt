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
 * outlineList starts as the passed-in list. The adapter reads it once per onCreateView, so
 * assigning a new list later does not change the rows already shown.
 */
class OutlineFragment(incomingOutlineList: ArrayList<CourseObjective>, var course: Course) : Fragment() {
    var outlineList: ArrayList<CourseObjective> = incomingOutlineList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_outline, container, false)

        val outlineRV = root.findViewById<RecyclerView>(R.id.outlineRv)
        outlineRV.layoutManager = LinearLayoutManager(activity)
        // Lets an enclosing scrolling parent handle scrolling instead of this list.
        outlineRV.isNestedScrollingEnabled = false
        val adapter = OutlineAdapter(outlineList)
        outlineRV.adapter = adapter

        return root
    }
}
