/*
 * Shows how many highlights and responses a course notebook holds, or an empty state when both
 * counts are zero. The notebook, the note flag and the course id come in through the constructor,
 * are saved to the bundle, and are restored in onCreate. Views are bound by ButterKnife in
 * onCreateView, so the lateinit view fields can only be used after that call. Tapping either
 * section opens HighlightActivity for that course if the user is logged in, and SignupActivity
 * otherwise.
 */
package info.melvimex.learnup.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import info.melvimex.learnup.R
import info.melvimex.learnup.models.Course
import info.melvimex.learnup.ui.HighlightActivity
import info.melvimex.learnup.ui.SignupActivity
import info.melvimex.learnup.utils.CacheHelper

class HighlightsAndResponsesFragment(var notebook: Course.Notebook,var hasNote: Boolean, var courseId: String) : Fragment() {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, and reading any of them before
     * that throws.
     */
    @BindView(R.id.emptyImage)
    lateinit var emptyImage: ImageView

    @BindView(R.id.emptyText)
    lateinit var emptyText: TextView

    @BindView(R.id.line)
    lateinit var line: View

    @BindView(R.id.highlightsLayout)
    lateinit var highlightsLayout: RelativeLayout

    @BindView(R.id.highlightsCountCv)
    lateinit var highlightsCountCv: androidx.cardview.widget.CardView

    @BindView(R.id.highlightsCountTv)
    lateinit var highlightsCountTv: TextView

    @BindView(R.id.responsesLayout)
    lateinit var responsesLayout: RelativeLayout

    @BindView(R.id.responsesCountCv)
    lateinit var responsesCountCv: androidx.cardview.widget.CardView

    @BindView(R.id.responsesCountTv)
    lateinit var responsesCountTv: TextView

    @BindView(R.id.emptyLayout)
    lateinit var emptyLayout: ConstraintLayout

    @BindView(R.id.filledLayout)
    lateinit var filledLayout: ConstraintLayout

    @BindView(R.id.highlightsIcon)
    lateinit var highlightsIcon: androidx.cardview.widget.CardView

    @BindView(R.id.responsesIcon)
    lateinit var responsesIcon: androidx.cardview.widget.CardView

    // The framework recreates the fragment through this constructor; onCreate reads the data back.
    constructor() : this(Course.Notebook(), false, "")

    /**
     * The three keys read here must match the ones written in onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            notebook = savedInstanceState.getSerializable("notebook") as Course.Notebook
            hasNote = savedInstanceState.getBoolean("hasNote")
            // onSaveInstanceState always writes courseId as a non-null String, so the !! holds for
            // any bundle this class saved.
            courseId = savedInstanceState.getString("courseId")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("notebook", notebook)
        outState.putBoolean("hasNote", hasNote)
        outState.putString("courseId", courseId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_highlights, container, false)
        ButterKnife.bind(this, view)
        // The empty state is shown only when both counts are zero. With 0 highlights and 3
        // responses the else branch runs and shows "0" and "3".
        if (notebook.highlights == 0 && notebook.responses == 0) {
            emptyLayout.visibility = View.VISIBLE
            filledLayout.visibility = View.GONE
        }else{
            highlightsCountTv.text = notebook.highlights.toString()
            responsesCountTv.text = notebook.responses.toString()
        }
        // The login check runs on each tap, not when the view is created, so a user who signs in
        // while this view is still open gets the HighlightActivity path on the next tap.
        highlightsLayout.setOnClickListener {
            val cache = CacheHelper.getInstance(context)
            if (cache.isUserLoggedIn()) {
                startHighlightActivity("highlights")
            }else{
                openSignupActivity()
            }
        }
        // This is the same flow as the highlights section, but it passes "responses" as the type.
        responsesLayout.setOnClickListener {
            val cache = CacheHelper.getInstance(context)
            if (cache.isUserLoggedIn()) {
                startHighlightActivity("responses")
            }else{
                openSignupActivity()
            }
        }

        return view
    }

    /**
     * The same HighlightActivity is used for both sections, and the "type" extra ("highlights" or
     * "responses") tells them apart. The course id is passed with it.
     */
    private fun startHighlightActivity(type: String){
        val intent = Intent(context, HighlightActivity::class.java)
        intent.putExtra("courseId", courseId)
        intent.putExtra("type", type)
        startActivity(intent)
    }

    /**
     * No extras are passed, so the signup screen gets no course or section context.
     */
    private fun openSignupActivity() {
        val intent = Intent(context, SignupActivity::class.java)
        startActivity(intent)
    }
}
