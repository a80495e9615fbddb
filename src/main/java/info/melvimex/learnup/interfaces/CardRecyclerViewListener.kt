/*
 * Callbacks a card list fires on flip, view and completion.
 */
package info.melvimex.learnup.interfaces

interface CardRecyclerViewListener {
    fun onCardFlipped()
    fun onCardViewed(cardId: String?, position: Int)
    fun onCardsCompleted()
}
