/*
 * Drives the email/password login screen and a Facebook login path, with every action sent to the
 * injected LoginPresenter. The presenter reports back through the LoginView callbacks. A
 * successful login goes to the base class login and then to device registration. When Facebook
 * credentials are fetched, they are kept in fields so openSigUpWithFacebookCredentials can pass
 * them to SignupActivity. Touching anywhere hides the soft keyboard.
 */
package info.melvimex.learnup.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.facebook.AccessToken

import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.models.LoginResponse
import info.melvimex.learnup.presenters.LoginPresenter
import info.melvimex.learnup.utils.CustomEditText
import info.melvimex.learnup.utils.FacebookAuthHelper
import info.melvimex.learnup.views.LoginView

import moxy.presenter.InjectPresenter

import org.json.JSONObject

class LoginActivity : BaseActivity(), LoginView {


    /**
     * Both Facebook fields are set only in credentialsFetched; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var facebookJson: JSONObject
    private lateinit var facebookLoginResult: AccessToken
    private var faceboookToken: String = ""
    @InjectPresenter lateinit var presenter: LoginPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // The status bar colour can only be set from API 23 (M) up, so older devices keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.darkNavyBlue)
            val decor = window.decorView // light status bar icons on the dark status bar
            // The and-with-inverse clears only the light-status-bar flag and keeps the other
            // visibility flags, so the icons draw light on the dark bar.
            decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }

        // Called once per creation, before the listeners are attached.
        presenter.start(this)
        addFacebookButton()
        findViewById<CustomEditText>(R.id.email_et).editText.requestFocus();
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED opens the keyboard straight away so the focused email field can be typed
        // into.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        setDontHaveText()
        setListeners()

    }

    override fun setListeners() {
        findViewById<CustomEditText>(R.id.password_et).setForgotPassListener {startActivity(Intent(this,ForgotPasswordActivity::class.java))}
        findViewById<CardView>(R.id.login_button).setOnClickListener {  presenter.login(findViewById<CustomEditText>(R.id.email_et)!!,findViewById<CustomEditText>(R.id.password_et)!!)}
        findViewById<LinearLayout>(R.id.signup).setOnClickListener{presenter.signupInvitation()}
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }

        // Returning true consumes the Next action and moves focus by hand. Other actions return
        // false and keep their default handling.
        findViewById<CustomEditText>(R.id.email_et).editText.setOnEditorActionListener{v, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_NEXT){
                findViewById<CustomEditText>(R.id.password_et).editText.requestFocus()
                true
            }else{
                false
            }
        }
        findViewById<CustomEditText>(R.id.password_et).editText.setOnEditorActionListener{v, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_NEXT){
                findViewById<CardView>(R.id.login_button).requestFocus()
                true
            }else{
                false
            }
        }
    }

    override fun setDontHaveText() {

        val text =  resources.getString(R.string.label_invitation_code)
        // indexOf gives -1 when there is no '?', so index becomes 0 and the whole string is
        // coloured. For "Have a code? Sign up", index is 12, which splits the text into "Have a
        // code?" and " Sign up".
        val index = text.indexOf("?",startIndex = 0,ignoreCase=true)+1
        val firstText = text.substring(startIndex= 0,endIndex=index)
        val secondText = text.substring(startIndex=index,endIndex=text.length)
        val html = firstText + "<font color='#fc5169'>" + secondText + "</font>"
        // The text after the question mark is wrapped in a font tag, so only that part is shown in
        // the accent colour.
        findViewById<TextView>(R.id.signup_now_tv).setText(Html.fromHtml(html))

    }

    override fun addFacebookButton() {

        val fragmentManager = supportFragmentManager
        // After a rotation the restored fragment is kept and gets the listener again.
        val facebookAuthHelper = fragmentManager.findFragmentById(R.id.facebook_container) as FacebookAuthHelper? ?: FacebookAuthHelper()
        // Adds the fragment only when it is not already attached, so the container never holds two
        // copies.
        if (!facebookAuthHelper.isAdded) {
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.facebook_container, facebookAuthHelper)
            fragmentTransaction.commit()
        }
        // The listener is attached whether the fragment is new or reused.
        facebookAuthHelper.setListener ( object: FacebookAuthHelper.FacebookCredentialsListener{
            override fun credentialsFetched(facebookJSON: JSONObject,loginResult: AccessToken) {
                facebookJson = facebookJSON
                facebookLoginResult = loginResult
                faceboookToken = loginResult.token
                presenter.loginWithFacebookToken(faceboookToken)
            }
        })

    }



    /**
     * Only valid after credentialsFetched has run, because it reads both lateinit Facebook fields.
     */
    override fun openSigUpWithFacebookCredentials() {
        startActivity(Intent(this,SignupActivity::class.java)
                .putExtra("fromSocialLogin",true)
                .putExtra("facebookJson",facebookJson.toString())
                .putExtra("facebookLoginResult",facebookLoginResult))
    }

    override fun onLoginSuccesful(response : LoginResponse) {
        // The base class login handles the response before the presenter registers the device.
        login(response)
        presenter.registerDevice()
    }

    override fun openChatActivity() {
        // finish only marks the activity to close, so the startActivity call after it still opens
        // the timeline.
        finish()
        startActivity(Intent(this, TimelineActivity::class.java))
    }

    /**
     * Hides the keyboard on any touch while a view has focus. The event is then dispatched as
     * usual, so the touch still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }


}
