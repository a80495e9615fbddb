/*
 * Runs the change-password screen: it prefills the email from the cached user, wires the back and
 * save controls to the injected presenter, and lets the presenter report back through the view
 * callbacks that show a confirmation toast or close the screen. The presenter is started on every
 * resume, and the password fields are read only when save is tapped.
 */
package info.melvimex.learnup.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.presenters.ChangePassPresenter
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.views.ChangePassView
import moxy.presenter.InjectPresenter

class ChangePasswordActivity : BaseActivity(), ChangePassView {

    @InjectPresenter
    lateinit var presenter: ChangePassPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pass)

        val user = CacheHelper.getInstance(this).user
        val emailEditText = findViewById<EditText>(R.id.userEmailAddress)
        // Fills the email field from the cached user; this runs once per onCreate.
        emailEditText.setText(user.email)

        setListeners()
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.change_pass_back_iv).setOnClickListener {
            presenter.handleBackClick()
        }
        findViewById<TextView>(R.id.change_pass_save_text_view).setOnClickListener {
            // All three fields are read at tap time, so the presenter always gets what is
            // currently typed, even if it is empty.
            val oldPass = findViewById<EditText>(R.id.old_pass_edit_text).text.toString()
            val newPass = findViewById<EditText>(R.id.new_pass_edit_text).text.toString()
            val newPassAgain = findViewById<EditText>(R.id.new_pass_again_edit_text).text.toString()
            presenter.handleSaveClick(oldPass, newPass, newPassAgain)
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, not only on first creation, so start may be
        // called many times on one presenter.
        presenter.start(this)
    }

    override fun onPasswordChanged() {
        Toast.makeText(this,resources.getString(R.string.label_change_pass_message),Toast.LENGTH_SHORT).show()
    }

    override fun finishScreen() {
        finish()
    }
}
