/*
 * Sign-up screen that takes a name, e-mail and password and passes them to SignupPresenter, or
 * signs the user up through Facebook. Intent extras set the starting state: an onboarding flag
 * used only for tracking, Facebook data from an earlier login that matched no user, or an
 * invitation that prefills the form. The Facebook fragment's listener stores the JSON, the access
 * token and the token string in fields, then asks the presenter to log in with that token. The
 * SignupView callbacks then either log the user in or fall back to a Facebook sign-up. Both
 * success paths log in first and then register the device.
 */
package info.melvimex.learnup.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import butterknife.ButterKnife
import com.facebook.AccessToken
import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.models.InvitationResponse
import info.melvimex.learnup.models.LoginResponse
import info.melvimex.learnup.models.Preferences
import info.melvimex.learnup.presenters.SignupPresenter
import info.melvimex.learnup.utils.FacebookAuthHelper
import info.melvimex.learnup.utils.MixpanelHelper
import info.melvimex.learnup.views.SignupView
import kotlinx.android.synthetic.main.activity_signup.*
import moxy.presenter.InjectPresenter
import org.json.JSONObject
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class SignupActivity : BaseActivity(), SignupView {
    /**
     * Stays empty until Facebook data is handled; it goes with every sign-up request, so a plain
     * form sign-up sends it empty.
     */
    private var pictureUrl: String = ""
    /**
     * Set only from the social-login extras or the fragment listener; noUserFoundWithFacebookToken
     * reads it, so reaching that method before either one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var facebookJson: JSONObject
    private lateinit var facebookLoginResult: AccessToken
    /**
     * An empty value marks a form sign-up with no Facebook account attached.
     */
    private var faceboookToken: String = ""
    private var fromOnboarding: Boolean = false

    @InjectPresenter
    lateinit var presenter: SignupPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup)
        ButterKnife.bind(this)
        // Runs before the extras are read, because the social-login branch below can call the
        // presenter straight away.
        presenter.start(this)


        // Only the presence of the extra counts, not its value.
        if (intent.hasExtra("fromOnboarding")) {
            fromOnboarding = true
        }

        // Opened after a Facebook login that matched no existing user
        if (intent.hasExtra("fromSocialLogin")) {
            facebookJson = JSONObject(intent.getStringExtra("facebookJson"))
            facebookLoginResult = intent.getParcelableExtra<AccessToken>("facebookLoginResult")
            faceboookToken = facebookLoginResult.token
            // Takes the same path as a fragment login that found no user: it signs up at once or
            // prefills the form.
            noUserFoundWithFacebookToken()
        }

        // Opened from the log-in screen with a valid invitation code
        if (intent.hasExtra("invitation")) {
            team_tv.visibility = View.VISIBLE
            welcome_tv.visibility = View.VISIBLE
            // The presenter gets the view objects themselves and fills the team, welcome, e-mail
            // and name fields from the invitation.
            presenter.fillViews(intent.getSerializableExtra("invitation") as InvitationResponse, team_tv, welcome_tv,
                    user_email_et.editText, fullname_et.editText)
        }

        addFacebookButton()

        // The keyboard is forced open here; dispatchTouchEvent hides it again on the next touch.
        fullname_et.editText.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

        setListeners()
    }

    /**
     * Editor actions chain name to e-mail to password to the sign-up button. Returning true
     * consumes IME_ACTION_NEXT; returning false leaves every other action to the default handling.
     */
    override fun setListeners() {
        signup_button.setOnClickListener {
            val name = fullname_et
            val mail = user_email_et
            val password = user_password_et
            // The input layouts are passed unread and the presenter does the checking. The token
            // and picture from any earlier Facebook step go along, so a sign-up finished by hand
            // after a missing e-mail still carries them.
            presenter.signUp(name, mail, password, faceboookToken, pictureUrl)
        }

        terms_of_use.setOnClickListener {
            openUrl("https://app.example/support/terms")
        }

        back_btn.setOnClickListener {
            finish()
        }

        // LoginActivity opens on top without finishing this screen, so Back returns here.
        already_member.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        }

        fullname_et.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                user_email_et.editText.requestFocus()
                true
            } else {
                false
            }
        }

        user_email_et.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                user_password_et.editText.requestFocus()
                true
            } else {
                false
            }
        }

        user_password_et.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                signup_button.requestFocus()
                true
            } else {
                false
            }
        }

    }

    /**
     * Only sign-ups that came from onboarding are tracked. The account from the response is logged
     * in before the device is registered.
     */
    override fun onSignupSuccesful(loginResponse: LoginResponse) {
        if (fromOnboarding) {
            MixpanelHelper.getInstance(this).track("Onboarding Auth", null)
        }

        loginFromSignup(loginResponse)
        presenter.registerDevice()
    }

    override fun addFacebookButton() {
        // After a rotation the restored fragment is kept and gets the listener again.
        val facebookFragment = supportFragmentManager.findFragmentById(io.learnup.app.R.id.signup_facebook_container) as FacebookAuthHelper? ?: FacebookAuthHelper()
        // The isAdded check keeps a second fragment from being added to the same container.
        if (!facebookFragment.isAdded) supportFragmentManager.beginTransaction().add(io.learnup.app.R.id.signup_facebook_container, facebookFragment).commit()

        // Each Facebook login overwrites all three fields, so a later noUserFoundWithFacebookToken
        // reads the latest account.
        facebookFragment.setListener { jsonObject, loginResult ->
            facebookJson = jsonObject
            facebookLoginResult = loginResult
            faceboookToken = loginResult.token
            presenter.loginWithFacebookToken(faceboookToken)
        }
    }

    /**
     * The Facebook account already has a user, so this uses the plain login rather than
     * loginFromSignup.
     */
    override fun onSocialLoginSuccesful(response: LoginResponse) {
        login(response)
        presenter.registerDevice()
    }

    override fun noUserFoundWithFacebookToken() {
        // getString throws when a key is absent, so a missing name key escapes this method; only
        // the e-mail lookup sits inside the try.
        val firstName = facebookJson.getString("first_name")
        val lastName = facebookJson.getString("last_name")
        // The profile picture address comes from the Facebook user id and stays in the field for
        // any later sign-up.
        pictureUrl = "https://graph.facebook.com/${facebookLoginResult.userId}/picture?type=large"

        // Empty parts still keep the separating space: first "Ann" and an empty last name give
        // "Ann ", and two empty names give " ".
        val fullName = (if (TextUtils.isEmpty(firstName)) "" else firstName) + " " + (if (TextUtils.isEmpty(lastName)) "" else lastName)
        try {
            // A missing "email" key throws here. Any exception in this block, including one from
            // signUpRequest, leads to the manual fallback below.
            val userEmail = facebookJson.getString("email")
            val calendar = GregorianCalendar()
            val timeZone = calendar.timeZone
            val milliDiff = timeZone.getOffset(calendar.timeInMillis)
            // The offset now in milliseconds, daylight saving included, e.g. 10800000 ms gives
            // 180 minutes.
            val min = TimeUnit.MINUTES.convert(milliDiff.toLong(), TimeUnit.MILLISECONDS)

            val preferences = Preferences()
            preferences.timezone = min
            preferences.language = Locale.getDefault().language
            // The password is sent empty, together with the Facebook token and the picture.
            presenter.signUpRequest(fullName, userEmail, "", preferences, faceboookToken, pictureUrl)

        } catch (ex: Exception) {
            // No e-mail from Facebook: let the user finish the form by hand
            Toast.makeText(this, getString(R.string.no_email_associated_with_account), Toast.LENGTH_LONG).show()
            // The password field, Facebook button and divider are hidden, and only the name is
            // filled in. The token stays set, so the sign-up button still sends it with the e-mail
            // the user types.
            user_password_et.visibility = View.GONE
            signup_facebook_container.visibility = View.GONE
            or_divider.visibility = View.GONE
            fullname_et.setText(fullName)
        }
    }


    /**
     * Any touch hides the keyboard when a view has focus, then passes the event on so normal
     * handling still runs.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val view = currentFocus

        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        return super.dispatchTouchEvent(ev)
    }

}
