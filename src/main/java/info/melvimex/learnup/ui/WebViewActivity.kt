/*
 * Shows an explorable in a custom web view and hands back the option, entry and position it was
 * opened with. The close button, Back and four action strings from the web view all finish through
 * finishScreen.
 */
package info.melvimex.learnup.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import butterknife.ButterKnife
import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.WebViewListener
import info.melvimex.learnup.models.TimeLineItem
import info.melvimex.learnup.models.timeline.Explorable
import info.melvimex.learnup.models.timeline.Option
import info.melvimex.learnup.views.WebViewView
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : BaseActivity(), WebViewView, WebViewListener {
    private lateinit var option: Option
    private lateinit var entry: TimeLineItem
    // Defaults to 0 when the extra is absent.
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        ButterKnife.bind(this)

        val enrolment = intent.getStringExtra("enrolment")
        // These casts throw if the extra is missing, so the caller must supply all three.
        val explorable = intent.getSerializableExtra("explorable") as Explorable
        entry = intent.getSerializableExtra("entry") as TimeLineItem
        option = intent.getSerializableExtra("option") as Option
        position = intent.getIntExtra("position", 0)

        // onAction receives the page's action strings through this listener.
        web_view!!.setListener(this)
        web_view!!.setEntry(explorable, enrolment)

        close.setOnClickListener {
            finishScreen()
        }
    }

    // The three values go back unchanged, with RESULT_OK however the screen was closed.
    override fun finishScreen() {
        val intent = Intent()
        intent.putExtra("option", option)
        intent.putExtra("entry", entry)
        intent.putExtra("position", position)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Back returns the same result instead of the default cancelled result.
    override fun onBackPressed() {
        finishScreen()
    }

    // Only these four strings close the screen, and "cancel" or "canceled" still return RESULT_OK.
    // Any other action is only logged.
    override fun onAction(action: String) {
        Log.d("message", action)
        when (action) {
            "completed", "cancel", "complete", "canceled" -> {
                finishScreen()
            }
        }
    }


}
