/*
 * Shows a stack of objective cards as flip views. The front holds the question. The back holds the
 * entry message with masked words underlined, or the entry's image for image entries, and both
 * sides show a completed/total counter. Callers move through the stack with addToCompleted, which
 * removes the top card and records its id, and moveToBack, which rotates the top card to the end.
 * Each rebinds the whole list.
 */
package info.melvimex.learnup.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.wajahatkarim3.easyflipview.EasyFlipView

import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.CardRecyclerViewListener
import info.melvimex.learnup.models.ObjectiveCard

/**
 * totalCardCount defaults to the initial list size and completedCardCount starts at 1, so a new
 * stack of 5 cards shows 1/5.
 */
class CardStackAdapter(  private var cards: ArrayList<ObjectiveCard>? = ArrayList(), private var flipState: EasyFlipView.FlipState? =null,
                            private var totalCardCount: Int = cards!!.size, private var completedCardCount: Int = 1) : RecyclerView.Adapter<CardStackAdapter.ViewHolder>() {
    private var listener: CardRecyclerViewListener? = null


    class ViewHolder( view: View) : RecyclerView.ViewHolder(view) {
        var flipView: EasyFlipView = view.findViewById(R.id.cardView)
        val front: LinearLayout = view.findViewById(R.id.frontCard)
        var back: LinearLayout = view.findViewById(R.id.backCard)
        var tvFront: TextView = front.findViewById(R.id.textView)
        var tvBack: TextView = back.findViewById(R.id.textView)
        var flipButtonBack : LinearLayout = back.findViewById(R.id.flipButton)
        var flipButtonFront : LinearLayout = front.findViewById(R.id.flipButton)
        var cardNumberTextViewBack : TextView = back.findViewById(R.id.cardPositionText)
        var cardNumberTextViewFront : TextView = front.findViewById(R.id.cardPositionText)
        var cardImageViewFront : ImageView = front.findViewById(R.id.cardImageView)
        var cardImageViewBack: ImageView = back.findViewById(R.id.cardImageView)

    }

    /**
     * Every position reports FRONT, so all rows share one holder type and one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return FRONT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.flip_card_view, parent, false)

        return ViewHolder(
            view
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards!![position]
        holder.tvFront.text = Html.fromHtml(card.question)
        val entry = card.entry!!
        var message: String? = entry.message
        // Each masked word is wrapped in <u> tags by plain substring replacement, which underlines
        // every occurrence; with maskedWords ["cell"], the message "a cell divides" becomes "a
        // <u>cell</u> divides".
        if (!card.maskedWords.isNullOrEmpty()){
        if (!message.isNullOrEmpty()) {
            for (word in card.maskedWords!!) {
                val underlinedWord = "<u>$word</u>"
                message = message?.replace(word, underlinedWord)
            }
        }}

        // The back shows the question instead whenever there are no masked words or the message is
        // null or empty.
        if (!card.maskedWords.isNullOrEmpty()) {
            if (!message.isNullOrEmpty()) {
                // Trailing newline characters left in the parsed HTML are removed before display.
                holder.tvBack.text =
                    noTrailingwhiteLines(Html.fromHtml(message))
            }
            else {
                holder.tvBack.text = Html.fromHtml(card.question)
            }
        } else {
            holder.tvBack.text = Html.fromHtml(card.question)
        }
        holder.cardNumberTextViewFront.text = "$completedCardCount/$totalCardCount"
        holder.cardNumberTextViewBack.text = "$completedCardCount/$totalCardCount"

        // An entry kind containing "content.image" replaces the back text with the entry's media,
        // loaded by Glide. The other branch sets every visibility explicitly, because holders are
        // recycled between both kinds.
        if ((card.entry!!.kind.contains("content.image") )) {
            holder.cardNumberTextViewBack.visibility= View.GONE
            holder.tvBack.visibility= View.GONE
            holder.cardImageViewBack.visibility = View.VISIBLE
            Glide.with(holder.cardImageViewBack).load(card.entry!!.media).into(holder.cardImageViewBack)
        } else {
            holder.cardNumberTextViewFront.visibility= View.VISIBLE
            holder.cardNumberTextViewBack.visibility= View.VISIBLE
            holder.tvBack.visibility= View.VISIBLE
            holder.cardImageViewBack.visibility = View.GONE
            holder.cardImageViewFront.visibility = View.GONE
        }



        // A recycled holder can still be showing its back, so it is turned to the front before
        // this card is shown.
        if (holder.flipView.isBackSide) {
            holder.flipView.flipTheView(false)
        }

        holder.flipButtonFront.visibility =View.VISIBLE

        holder.flipButtonBack.setOnClickListener { view ->
            holder.flipView.setFlipDuration(300)
            holder.flipView.flipTheView()
          }

        // Flipping from the front reports the card's id and position as viewed. The listener must
        // already be set through setListener, because it is dereferenced with !!.
        holder.flipButtonFront.setOnClickListener{
            listener!!.onCardViewed(card.id, position)
            holder.flipView.setFlipDuration(300)
            holder.flipView.flipTheView()
        }
    }

    fun setListener(listener: CardRecyclerViewListener) {
        this.listener = listener
    }

    /**
     * Replacing the cards resets the total but keeps completedCardCount and does not notify the
     * adapter. A null list throws at the size read.
     */
    fun setCards(cards: ArrayList<ObjectiveCard>?) {
        this.cards = cards
        this.totalCardCount = cards!!.size
    }

    fun getCards(): List<ObjectiveCard> = cards!!

    override fun getItemCount(): Int {
        return cards!!.size
    }

     /**
      * Completes the top card: the counter goes up, the card's id is appended to the caller's
      * list, and the card is removed. For a stack starting at 1/3, the next bind shows 2/3.
      * Removing the last card calls onCardsCompleted instead of refreshing.
      */
     fun addToCompleted(completedCards: ArrayList<String>){
         completedCardCount++
         // remove completed card from stack and mark as complete
         completedCards.add(cards!![0].id!!)
         cards!!.removeAt(0)
         if (cards!!.size==0){
             listener!!.onCardsCompleted()
         } else { notifyDataSetChanged() }
    }

     /**
      * Rotates the top card to the end, so [A, B, C] becomes [B, C, A], then rebinds everything.
      * On an empty stack, onCardFlipped is called before the same refresh.
      */
     fun moveToBack() {
         if(cards!!.size>0) {
             val movedItem = cards!![0]
             cards!!.removeAt(0)
             cards!!.add(cards!!.size, movedItem)
         } else {listener!!.onCardFlipped()}

        notifyDataSetChanged()
    }

     /**
      * Drops '\n' characters from the end one at a time, so "Hi\n\n" becomes "Hi" and text made
      * only of newlines becomes empty.
      */
     private fun noTrailingwhiteLines(text: CharSequence): CharSequence {

        var text = text
        while (text.isNotEmpty() && text[text.length - 1] == '\n') {
            text = text.subSequence(0, text.length - 1)
        }

        return text
    }


    companion object {
         const val BACK = 1
         const val FRONT = 0
    }
}
