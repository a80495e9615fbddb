/*
 * Shows journeys as cards whose size is set from the screen width, each loading its image through
 * Picasso. A tap logs a "Journey Touched" event with the journey's id and then opens
 * JourneyDetailActivity for that journey. The context must be an Activity, because each holder
 * casts it to one to measure the screen.
 */
package info.melvimex.learnup.adapters

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.squareup.picasso.Picasso

import info.melvimex.learnup.R
import info.melvimex.learnup.models.Journey
import info.melvimex.learnup.ui.JourneyDetailActivity
import info.melvimex.learnup.utils.MixpanelHelper
import info.melvimex.learnup.utils.ViewUtils

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class HomeJourneysAdapter(
        var journeyList : ArrayList<Journey>,
        var context : Context
) :RecyclerView.Adapter<HomeJourneysAdapter.MarketPlaceJourneyHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketPlaceJourneyHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_marketplace_journey, parent, false)
        return MarketPlaceJourneyHolder(view)
    }

    override fun getItemCount(): Int {
        return journeyList.size
    }

    /**
     * The continue container is set to VISIBLE or GONE on every bind, so a recycled holder never
     * keeps the state from the journey it showed before.
     */
    override fun onBindViewHolder(holder: MarketPlaceJourneyHolder, position: Int) {

        val journey = journeyList.get(position)
        Picasso.with(holder.image.context)
                .load(journey.image)
                .into(holder.image)

        if (journey.isContinueJourney)
            holder.continueContainer.visibility = View.VISIBLE
        else
            holder.continueContainer.visibility = View.GONE

    }

    /**
     * Finds its views and sizes the card once, when it is created; binding only changes the
     * content.
     */
    inner class MarketPlaceJourneyHolder(view : View ) : RecyclerView.ViewHolder(view) ,View.OnClickListener
    {
        var image: ImageView
        var root: RelativeLayout
        var continueContainer: FrameLayout


        init{
            itemView.setOnClickListener(this)
            ButterKnife.bind(this, itemView)
            image = view.findViewById(R.id.image)
            root = view.findViewById(R.id.root)
            continueContainer= view.findViewById(R.id.continue_container)

            // card width is screen width minus 40dp, height keeps a 1.68 ratio
            val params = root.layoutParams
            // Casting to Activity throws ClassCastException if the adapter was given any other
            // Context. For a computed width of 960 px, the height is (960 × 1.68).toInt() = 1612.
            params.width = ViewUtils.getScreenWidth(context as Activity) - ViewUtils.dpTopixel(context, 40)
            params.height = (params.width * 1.68).toInt()
            root.layoutParams = params
        }

        override fun onClick(v: View?) {
            // Reads the holder's current position in the adapter, so the tap resolves to the
            // journey now shown in this row.
            val position = adapterPosition
            val journeyJson = JSONObject()
            try {
                journeyJson.put("journeyId", journeyList.get(position)._id)
            } catch (e: JSONException) {
                // If building the JSON fails, the error is printed and the event is still tracked
                // with whatever the object holds.
                e.printStackTrace()
            }

            MixpanelHelper.getInstance(itemView.context).track("Journey Touched", journeyJson)

            // The activity starts after the event has been tracked, and it receives only the
            // journey id, not the Journey object.
            context.startActivity(JourneyDetailActivity.createSimpleIntent(itemView.context, journeyList.get(position)._id))

        }
    }


}
