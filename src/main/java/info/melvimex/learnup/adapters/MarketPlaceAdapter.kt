/*
 * Turns a list of marketplace sections into the rows of a vertical list. Each row shows a bold
 * title and an action label above a horizontal nested list. getItemViewType maps each section's
 * uiElement string to one of five codes, and onBindViewHolder switches on that code to style the
 * header, set the action label's visibility and click behaviour, and give the nested list its own
 * adapter built from the section's items. Every row inflates the same container layout, so the
 * code changes only how binding fills that layout. The listener passed in goes to each nested
 * MarketPlaceItemAdapter, but not to the journeys adapter.
 */
package info.melvimex.learnup.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import info.melvimex.learnup.R
import info.melvimex.learnup.customviews.OrientationAwareRecyclerView
import info.melvimex.learnup.interfaces.MarketPlaceItemClickListener
import info.melvimex.learnup.models.Journey
import info.melvimex.learnup.models.MarketPlaceResponse
import info.melvimex.learnup.ui.AllCoursesActivity
import info.melvimex.learnup.ui.SettingsActivity
import info.melvimex.learnup.ui.SignupActivity
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.utils.MixpanelHelper

import org.json.JSONException
import org.json.JSONObject

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

/**
 * data is read by position on every bind and is not changed here. context supplies resources and
 * also starts activities, so it must be a context that can launch them.
 */
class MarketPlaceAdapter(
    private val data: ArrayList<MarketPlaceResponse>,
    internal var context: Context,
    var listener: MarketPlaceItemClickListener
) :
    RecyclerView.Adapter<MarketPlaceAdapter.ViewHolder>() {
    /**
     * These view fields are shared by all rows and point at whichever row was bound most recently,
     * so they are only meaningful inside onBindViewHolder, right after being reassigned.
     */
    internal var containerView: RelativeLayout? = null
    internal var category: TextView? = null
    internal var action: TextView? = null

    internal var recyclerView: OrientationAwareRecyclerView? = null
    internal var indicator: ScrollingPagerIndicator? = null

    /**
     * viewType is ignored here because every section uses the same container. The false argument
     * leaves attaching the view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketPlaceAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.course_list_item_container, parent, false)
        return ViewHolder(v)
    }

    /**
     * Matching ignores case and is checked in order; any other value falls back to DIALOG_CARD.
     * For example, "LargeCarousel" gives LARGE_CAROUSEL (0), while "banner" gives DIALOG_CARD (2).
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            data[position].uiElement.equals("enrolledCourse", ignoreCase = true) -> ENROLLED_COURSES
            data[position].uiElement.equals("largeCarousel", ignoreCase = true) -> LARGE_CAROUSEL
            data[position].uiElement.equals("dialogueCard", ignoreCase = true) -> DIALOG_CARD
            data[position].uiElement.equals("smallCarousel", ignoreCase = true) -> FEATURED_AUTHOR
            data[position].uiElement.equals("verticalPoster", ignoreCase = true) -> JOURNEYS
            else -> DIALOG_CARD
        }
    }


    override fun onBindViewHolder(holder: MarketPlaceAdapter.ViewHolder, position: Int) {
        // The fields take the views of the row being bound, not of the row created last.
        val v = holder.itemView
        action = v.findViewById(R.id.actionAllCourses)
        category = v.findViewById(io.learnup.app.R.id.category)
        indicator = v.findViewById(R.id.indicator)
        recyclerView = v.findViewById(io.learnup.app.R.id.recycler_view)
        containerView = v.findViewById(R.id.containerView)
        // The type is recomputed from the same data, so it matches what getItemViewType returned
        // for this position.
        val type = getItemViewType(position)

        // This sets the baseline visibility. The LARGE_CAROUSEL, FEATURED_AUTHOR and JOURNEYS
        // branches override it, so isShouldList only takes effect for DIALOG_CARD and
        // ENROLLED_COURSES rows.
        if (data[position].isShouldList) {
            action!!.visibility = View.VISIBLE
        } else {
            action!!.visibility = View.GONE
        }

        action!!.typeface = Typeface.DEFAULT_BOLD
        category!!.typeface = Typeface.DEFAULT_BOLD

        when (type) {
            LARGE_CAROUSEL -> {
                // The label is made visible first so that a recycled row hidden by an earlier bind
                // shows again. Logged-in users then get INVISIBLE, which keeps the label's space
                // in the layout, unlike GONE.
                action!!.visibility = View.VISIBLE

                val cacheHelper = CacheHelper.getInstance(context)
                if (!cacheHelper.isUserLoggedIn) {
                    action!!.text = context.resources.getString(R.string.sign_up)
                } else {
                    action!!.visibility = View.INVISIBLE
                }

                // Login state is read again at click time. A user who signs in after this bind is
                // therefore sent to settings, even though the label was set up for signing up.
                action!!.setOnClickListener {
                    val cacheHelper = CacheHelper.getInstance(context)
                    if (cacheHelper.isUserLoggedIn) {
                        val intent = Intent(context, SettingsActivity::class.java)
                        context.startActivity(intent)
                    } else {
                        val intent = Intent(context, SignupActivity::class.java)
                        context.startActivity(intent)
                    }
                }

                category!!.text = data[position].title
                category!!.textSize = 30f
                category!!.setTextColor(ContextCompat.getColor(context, R.color.full_black))
                recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView!!.adapter = MarketPlaceItemAdapter(
                    data[position].items,
                    context,
                    LARGE_CAROUSEL,
                    listener
                )

                // attachToRecyclerView throws IllegalStateException if the RecyclerView already
                // has a fling listener, which a recycled row snapped by an earlier bind would
                // have. Clearing it first avoids that, and the other branches clear it so that a
                // recycled carousel row stops snapping.
                val snapHelper = LinearSnapHelper()
                recyclerView!!.onFlingListener = null
                snapHelper.attachToRecyclerView(recyclerView)

            }
            // Also used for every unrecognised uiElement. The header gets a gray 15sp label and a
            // black 24sp title.
            DIALOG_CARD -> {
                action!!.text = context.resources.getString(R.string.label_see_all)
                action!!.setTextColor(context.resources.getColor(R.color.colorDustyGray))
                action!!.textSize = 15f
                category!!.text = data[position].title
                category!!.setTextColor(context.resources.getColor(R.color.full_black))
                category!!.textSize = 24f
                recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView!!.adapter = MarketPlaceItemAdapter(
                    data[position].items,
                    context,
                    DIALOG_CARD,
                    listener
                )

                indicator!!.systemUiVisibility = View.GONE

                recyclerView!!.onFlingListener = null
                // Logs a "Home Category Touched" event with the section title, then opens the
                // all-courses screen with the title under "course" and the filter under
                // "category". position is captured at bind time, and data is read at click time.
                action!!.setOnClickListener {
                    val i = Intent(context, AllCoursesActivity::class.java)
                    //analytics
                    val props = JSONObject()
                    // If put fails, the error is printed and the event is still tracked with
                    // whatever props holds.
                    try {
                        props.put("category", data[position].title)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    MixpanelHelper.getInstance(it.context).track("Home Category Touched", props)
                    i.putExtra("course", data[position].title)
                    i.putExtra("category", data[position].filter)
                    context.startActivity(i)
                }


            }
            // Styled and wired like DIALOG_CARD, but the event is tracked before the intent is
            // built, and the nested adapter receives the ENROLLED_COURSES code.
            ENROLLED_COURSES -> {
                action!!.text = context.resources.getString(R.string.label_see_all)
                action!!.setTextColor(context.resources.getColor(R.color.colorDustyGray))
                action!!.textSize = 15f
                category!!.text = data[position].title
                category!!.setTextColor(context.resources.getColor(R.color.full_black))
                category!!.textSize = 24f
                recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView!!.adapter = MarketPlaceItemAdapter(
                    data[position].items,
                    context,
                    ENROLLED_COURSES,
                    listener
                )
                indicator!!.systemUiVisibility = View.GONE
                action!!.setOnClickListener {
                    //analytics
                    val props = JSONObject()
                    try {
                        props.put("category", data[position].title)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    MixpanelHelper.getInstance(it.context).track("Home Category Touched", props)

                    val i = Intent(context, AllCoursesActivity::class.java)
                    i.putExtra("course", data[position].title)
                    i.putExtra("category", data[position].filter)
                    context.startActivity(i)
                }
            }
            // The action label is hidden but keeps its space. The row only shows the title and the
            // nested list in FEATURED_AUTHOR mode.
            FEATURED_AUTHOR -> {
                action!!.visibility = View.INVISIBLE
                category!!.text = data[position].title
                category!!.setTextColor(context.resources.getColor(R.color.full_black))
                category!!.textSize = 24f
                recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                recyclerView!!.adapter = MarketPlaceItemAdapter(
                    data[position].items,
                    context,
                    FEATURED_AUTHOR,
                    listener
                )
                indicator!!.systemUiVisibility = View.GONE
                recyclerView!!.onFlingListener = null
            }
            JOURNEYS -> {
                action!!.visibility = View.INVISIBLE
                category!!.text = data[position].title
                category!!.setTextColor(context.resources.getColor(R.color.full_black))
                category!!.textSize = 24f
                recyclerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Each item becomes one Journey carrying its id, media and isContinueJourney, kept
                // in the same order. Three items give three journeys, and an empty item list gives
                // an empty nested list.
                val mJourneys = ArrayList<Journey>()
                for (n in data[position].items.indices) {
                    mJourneys.add(
                        Journey(
                            data[position].items[n].id,
                            data[position].items[n].media,
                            data[position].items[n].isContinueJourney
                        )
                    )
                }

                // HomeJourneysAdapter gets no listener, so taps in this row never reach the
                // adapter's listener.
                recyclerView!!.adapter = HomeJourneysAdapter(mJourneys, context)
                indicator!!.systemUiVisibility = View.GONE
                recyclerView!!.onFlingListener = null
            }
        }
    }

    /**
     * One row per section, so the nested lists, not this count, grow with the number of items.
     */
    override fun getItemCount(): Int {
        return data.size
    }


    /**
     * Binds any ButterKnife-annotated members of the holder and registers the holder as the row's
     * click handler. onClick has an empty body, so a tap on the row itself does nothing here.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {

        }
    }

    /**
     * These codes serve both as RecyclerView view types and as the mode passed to
     * MarketPlaceItemAdapter. They must stay distinct, and onBindViewHolder's when has a branch
     * for each of the five.
     */
    companion object {
        const val LARGE_CAROUSEL = 0;
        const val ENROLLED_COURSES = 1
        const val DIALOG_CARD = 2
        const val FEATURED_AUTHOR = 3
        const val JOURNEYS = 4
    }

}
