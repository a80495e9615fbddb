/*
 * Shows a list of testimonials in a vertical RecyclerView. The list arrives through the
 * constructor, is saved in onSaveInstanceState and restored in onCreate before onCreateView hands
 * it to the adapter.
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
import info.melvimex.learnup.adapters.TestimonialAdapter
import info.melvimex.learnup.models.TestimonialItem

/**
 * The no-argument constructor starts with an empty list, which stays empty unless saved state
 * restores one.
 */
class TestimonialFragment(var testimonialList: ArrayList<TestimonialItem>) : Fragment() {

    // The framework recreates the fragment through this constructor; onCreate reads the list back.
    constructor() : this(ArrayList())

    /**
     * The cast relies on onSaveInstanceState having stored an ArrayList under the same key.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            testimonialList = savedInstanceState.getSerializable("testimonialList") as ArrayList<TestimonialItem>
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("testimonialList", testimonialList)
    }

    /**
     * The adapter gets the list itself, so later changes to testimonialList only appear if the
     * adapter is notified.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.fragment_testimonials, container, false)

        val testimonialRV = root.findViewById<RecyclerView>(R.id.testimonialsRv)
        testimonialRV.layoutManager = LinearLayoutManager(activity)
        val testimonialAdapter = TestimonialAdapter(testimonialList)
        testimonialRV.adapter = testimonialAdapter

        return root
    }
}
