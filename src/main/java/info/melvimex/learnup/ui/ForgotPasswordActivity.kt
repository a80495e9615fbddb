/*
 * Lets the user request a password reset, with button clicks forwarded to the Moxy-injected
 * presenter. The presenter gets this activity through start on every resume. When it reports
 * success through onPasswordReset, a dialog shows its message. The dialog's OK button hands
 * control back to the presenter's back handling, and finishScreen is the hook that closes the
 * activity.
 */
package info.melvimex.learnup.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.presenters.ForgotPassPresenter
import info.melvimex.learnup.views.ForgotPassView

import libs.mjn.prettydialog.PrettyDialog

import moxy.presenter.InjectPresenter

class ForgotPasswordActivity : BaseActivity(), ForgotPassView {


    @InjectPresenter
    lateinit var presenter : ForgotPassPresenter
    lateinit var prettyDialog : PrettyDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fotgot_password)

        findViewById<ImageView>(R.id.close).setOnClickListener { presenter.handleBackClick() }
        // The email is read when the button is clicked, so the presenter gets the field's current
        // text. The !! throws if the layout has no email_et.
        findViewById<TextView>(R.id.change_button).setOnClickListener { presenter.handleResetClick(findViewById<EditText>(R.id.email_et)!!.text.toString()) }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only after creation, so the presenter is given the view again
        // whenever the screen comes back.
        presenter.start(this)
    }

    override fun onPasswordReset(message: String) {
        prettyDialog = PrettyDialog(this)
                .setIcon(R.drawable.pdlg_icon_success,R.color.pdlg_color_green, { })
                .setMessage(message)
                .addButton("OK", R.color.white, R.color.pdlg_color_green, {
                    // The lambda reads the field, which is assigned before show, so the dialog
                    // that is showing is the one dismissed before the back handling runs.
                    prettyDialog.dismiss()
                    presenter.handleBackClick()
                })
        prettyDialog.show()

    }



    override fun finishScreen() {
        finish()
    }
}
