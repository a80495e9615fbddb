/*
 * Shows a course's inventory materials in a list and routes taps on them: signed-out users go to
 * signup, image items open a full-screen viewer and every other item opens a web view. The
 * constructor arguments supply the materials, the course id and the flag that decides whether rows
 * react to taps. onSaveInstanceState and onCreate carry the same four values across recreation,
 * and onCreateView builds the list from them.
 */
package info.melvimex.learnup.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.frescoimageviewer.ImageViewer
import info.melvimex.learnup.R
import info.melvimex.learnup.adapters.InventoryAdapter
import info.melvimex.learnup.models.CourseMaterial
import info.melvimex.learnup.ui.ContentWebViewActivity
import info.melvimex.learnup.ui.SignupActivity
import info.melvimex.learnup.ui.YoutubePlayerActivity
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.utils.MixpanelHelper
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * Acts as the adapter's OptionListener, so a tapped row comes back here through onItemClicked.
 */
class InventoryFragment(var totalInventoryList: ArrayList<CourseMaterial>, var hasInventory: Boolean, var courseId: String) : Fragment(), InventoryAdapter.OptionListener {
    /**
     * Read only in onCreateView, so changing it after the view exists changes nothing until the
     * view is built again.
     */
    var interactionEnabled: Boolean = false

    // The framework recreates the fragment through this constructor; onCreate reads the data back.
    constructor() : this(ArrayList(), false, "")

    /**
     * Saved values replace the constructor's defaults; the keys must match those written in
     * onSaveInstanceState, and courseId throws if its key is absent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            totalInventoryList = savedInstanceState.getSerializable("totalInventoryList") as ArrayList<CourseMaterial>
            hasInventory = savedInstanceState.getBoolean("hasInventory")
            courseId = savedInstanceState.getString("courseId")!!
            interactionEnabled = savedInstanceState.getBoolean("interactionEnabled")
        }
    }

    /**
     * Stores the list as Serializable, so CourseMaterial must stay serializable or saving fails.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("totalInventoryList", totalInventoryList)
        outState.putBoolean("hasInventory", hasInventory)
        outState.putString("courseId", courseId)
        outState.putBoolean("interactionEnabled", interactionEnabled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_inventory, container, false)

        val courseSyllabus = ArrayList<CourseMaterial>()
        val releasedCourseSyllabus = ArrayList<CourseMaterial>()
        // Only materials whose isExpanded is false end up in the adapter; for example, of three
        // items with one expanded, two rows are shown.
        for (i in 0 until totalInventoryList.size) {
            if (totalInventoryList[i].isExpanded) {
                releasedCourseSyllabus.add(totalInventoryList[i])
            } else {
                courseSyllabus.add(totalInventoryList[i])
            }
        }
        // With no such materials the list is hidden and the empty-state layout is shown instead,
        // which also covers an empty input list.
        if (courseSyllabus.size > 0) {
            // show inventory list
            val emptyInventory = root.findViewById<ConstraintLayout>(R.id.emptyInventory)
            emptyInventory.visibility = View.GONE
            val inventoryRv = root.findViewById<RecyclerView>(R.id.inventoryRv)
            inventoryRv.layoutManager = LinearLayoutManager(activity)
            inventoryRv.isNestedScrollingEnabled = false
            val inventoryAdapter = InventoryAdapter(courseSyllabus, 0)
            // Without this listener the adapter has no way to call back here.
            if (interactionEnabled) {
                inventoryAdapter.listener = this
            }
            inventoryRv.adapter = inventoryAdapter
        } else {
            // show empty inventory
            val inventoryRv = root.findViewById<RecyclerView>(R.id.inventoryRv)
            inventoryRv.visibility = View.GONE

            val emptyInventory = root.findViewById<ConstraintLayout>(R.id.emptyInventory)
            emptyInventory.visibility = View.VISIBLE
        }

        return root
    }

    /**
     * The viewer gets a one-element list, so start position 0 is the only valid one.
     */
    fun onImageClicked(imageUrl: String) {
        val images: MutableList<String> = ArrayList(1)
        for (i in 0..0) {
            images.add(imageUrl)
        }
        ImageViewer.Builder(activity, images)
                .setStartPosition(0)
                .setBackgroundColorRes(R.color.black)
                .show()
    }

    fun onVideoClicked(videoUrl: String) {
        val youtubeUrlPtrn = Pattern.compile("\\W([\\w-]{9,})(\\W|$)")
        val youtubeMatcher = youtubeUrlPtrn.matcher(videoUrl)
        // When nothing matches, no activity starts and only an error is logged.
        if (youtubeMatcher.find()) {
            val intent = Intent(activity, YoutubePlayerActivity::class.java)
            intent.putExtra("videoId", youtubeMatcher.group(1))
            activity?.startActivity(intent)
        } else {
            Log.e("Youtube video", "Not found")
        }
    }

    /**
     * Login is checked first, so signed-out users are never tracked and never reach the content.
     */
    override fun onItemClicked(material: CourseMaterial) {
        if (!CacheHelper.getInstance(context).isUserLoggedIn) {
            openSignupActivity()
        } else {
            val mix_item = JSONObject()
            try {
                mix_item.put("courseId", courseId)
                mix_item.put("inventoryId", material.id)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // The event is sent even if building the JSON failed, with whatever fields were added.
            MixpanelHelper.getInstance(context).track("Course Detail Inventory Item Touched", mix_item)

            // Only the exact icon "image" opens the viewer; null or any other value falls through
            // to the web view with the item's label and URL.
            if (material.icon != null && material.icon == "image") {
                onImageClicked(material.url)
            } else {
                val intent = Intent(activity, ContentWebViewActivity::class.java)
                intent.putExtra("title", material.label)
                intent.putExtra("url", material.url)
                startActivity(intent)
            }
        }
    }

    /**
     * Starts signup on top of the current screen without finishing anything.
     */
    private fun openSignupActivity() {
        val signupIntent = Intent(context, SignupActivity::class.java)
        startActivity(signupIntent)
    }
}
