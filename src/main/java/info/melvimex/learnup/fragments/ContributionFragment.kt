/*
 * Shows a list of contributions in a two-column grid. The list arrives through the constructor and
 * is written to the saved-state bundle as a Serializable. After recreation through the no-argument
 * constructor, onCreate reads it back, and because onCreateView runs after onCreate, the adapter
 * is built from the restored list.
 */
package info.melvimex.learnup.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import info.melvimex.learnup.R
import info.melvimex.learnup.adapters.ContributionAdapter
import info.melvimex.learnup.customviews.ItemOffsetDecoration
import info.melvimex.learnup.models.Contribution

class ContributionFragment(incomingContributionsList: ArrayList<Contribution>) : Fragment() {

    // The framework recreates the fragment through this constructor; onCreate reads the list back.
    constructor() : this(ArrayList())

    var contributionList: ArrayList<Contribution> = incomingContributionsList

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // The key must match the one written in onSaveInstanceState, and the cast is
            // unchecked, so whatever was stored under it is taken to be an ArrayList of
            // Contribution.
            contributionList = savedInstanceState.getSerializable("contributionList") as ArrayList<Contribution>
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("contributionList", contributionList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contributions, container, false)
        val contributionsRv = view.findViewById<RecyclerView>(R.id.contributionsRv)
        contributionsRv.layoutManager = GridLayoutManager(activity, 2)
        // This is null while the fragment has no activity, and in that case no spacing decoration
        // is added.
        val itemSpace = activity?.resources?.getDimensionPixelSize(R.dimen.grid_item_space)
        if (itemSpace != null) {
            // The 2 passed here is the same value as the grid's column count above, so the two
            // should be changed together.
            contributionsRv.addItemDecoration(ItemOffsetDecoration(itemSpace).setGridLayout(2, 0))
        }
        contributionsRv.adapter = ContributionAdapter(contributionList)
        return view
    }
}
