/*
 * Lets DiffUtil compare two lists of objective cards: cards with the same id count as the same
 * item, and equals on the whole card decides whether its content changed.
 */
package info.melvimex.learnup.adapters

import androidx.recyclerview.widget.DiffUtil

import info.melvimex.learnup.models.ObjectiveCard

class CardDiffCallback(private val oldList: List<ObjectiveCard>, private val newList: List<ObjectiveCard>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
            oldList[oldPosition].id == newList[newPosition].id

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
            oldList[oldPosition] == newList[newPosition]
}
