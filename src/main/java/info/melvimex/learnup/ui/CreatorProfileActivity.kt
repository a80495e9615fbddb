/*
 * Shows a creator's profile screen: the window goes fullscreen, the layout is inflated, the
 * presenter is started and the click and tab listeners are attached. setUI asks the presenter for
 * the user whose id came in the intent's "userId" extra. The answer arrives through
 * setUserInformations, which fills the texts, the hire button, the social icons and the tabs.
 * Selecting a tab asks the presenter again, and the lists come back through setContributions or
 * setTestimonials, each replacing the fragment in frameLayout. Social icons open their link in the
 * matching app when it is installed, and otherwise through openUrl.
 */
package info.melvimex.learnup.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.URLUtil

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.squareup.picasso.Picasso

import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.fragments.ContributionFragment
import info.melvimex.learnup.fragments.TestimonialFragment
import info.melvimex.learnup.models.Contribution
import info.melvimex.learnup.models.TestimonialItem
import info.melvimex.learnup.models.User
import info.melvimex.learnup.presenters.CreatorProfilePresenter
import info.melvimex.learnup.views.CreatorProfileView

import kotlinx.android.synthetic.main.activity_creator_profile.*

import moxy.presenter.InjectPresenter

class CreatorProfileActivity : BaseActivity(), CreatorProfileView {

    /**
     * Set through CreatorProfileActivity$$PresentersBinder, and presenter.start in onCreate needs
     * it already set.
     */
    @InjectPresenter
    lateinit var presenter: CreatorProfilePresenter
    /**
     * Both user and userSocials are assigned only in setUserInformations, and reading a lateinit
     * property before then throws UninitializedPropertyAccessException.
     */
    lateinit var user: User
    /**
     * Always six entries, in the same order as appUrls: facebook, instagram, twitter, youtube,
     * linkedin, vimeo; a missing link is stored as "".
     */
    lateinit var userSocials: ArrayList<String>

    /**
     * Each prefix decides whether its icon is shown and whether openByLink hands the link to the
     * native app.
     */
    private val appUrls = arrayListOf(
            "https://facebook.com/",
            "https://instagram.com/",
            "https://twitter.com/",
            "https://youtube.com/",
            "https://linkedin.com/",
            "https://vimeo.com/"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, or Android throws
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_creator_profile)
        presenter.start(this)
        setListeners()
        creatorPicture.requestFocus()

    }

    override fun setUI() {
        // getStringExtra returns null when the extra is absent, and that null is passed on
        // unchanged.
        val userId = intent.getStringExtra("userId")
        presenter.getUserInformations(userId)
    }

    override fun setListeners() {
        backBtn.setOnClickListener {
            onBackPressed()
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 is always the contributions tab because it is added first. Position 1
                // exists only when the testimonials tab was added. Each selection fetches the data
                // again rather than reusing it.
                when (tab!!.position) {
                    0 -> presenter.getContributions(intent.getStringExtra("userId"))
                    1 -> presenter.getTestimonials(intent.getStringExtra("userId"))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        facebookIv.setOnClickListener {
            // Each icon uses the same index into userSocials and appUrls, and the package name
            // picks the app.
            openByLink("com.facebook.katana", userSocials[0], appUrls[0])
        }

        instagramIv.setOnClickListener {
            openByLink("com.instagram.android", userSocials[1], appUrls[1])
        }

        twitterIv.setOnClickListener {
            openByLink("com.twitter.android", userSocials[2], appUrls[2])
        }

        youtubeIv.setOnClickListener {
            openByLink("com.google.android.youtube", userSocials[3], appUrls[3])
        }

        linkedinIv.setOnClickListener {
            openByLink("com.linkedin.android", userSocials[4], appUrls[4])
        }

        vimeoIv.setOnClickListener {
            openByLink("com.vimeo.android.videoapp", userSocials[5], appUrls[5])
        }
    }

    override fun setContributions(contributionList: ArrayList<Contribution>) {
        // A new fragment is built for every list, and it replaces whatever frameLayout held
        // before.
        changeFragment(ContributionFragment(contributionList))
    }

    override fun setTestimonials(testimonialList: ArrayList<TestimonialItem>) {
        changeFragment(TestimonialFragment(testimonialList))
    }


    override fun setUserInformations(user: User) {
        this.user = user

        // With a null or empty picture, no load is made and creatorPicture keeps its layout image.
        if (!user.picture.isNullOrEmpty()) {
            Picasso.with(applicationContext).load(user.picture).into(creatorPicture)
        }

        creatorNameTv.text = user.name
        creatorTitleTv.text = user.title
        creatorBio.text = user.bio

        if (!user.isHireable) {
            scheduleCallBtn.visibility = View.GONE
        } else {
            scheduleCallBtn.visibility = View.VISIBLE
        }

        // Six empty strings keep the indices valid, and "" never starts with a prefix, so every
        // icon is hidden.
        if (user.social == null) {
            userSocials = arrayListOf("", "", "", "", "", "")
        } else {
            userSocials = arrayListOf(
                    user.social!!.facebook ?: "",
                    user.social!!.instagram ?: "",
                    user.social!!.twitter ?: "",
                    user.social!!.youtube ?: "",
                    user.social!!.linkedin ?: "",
                    user.social!!.vimeo ?: ""
            )
        }

        // An icon is shown only when the link points to the matching site
        for (number in userSocials.indices) {
            setSocialIconVisibility(number, userSocials[number].startsWith(appUrls[number]))
        }

        // TabLayout selects the first tab added. The listener from setListeners is already
        // attached, so this fires onTabSelected for position 0 and requests the contributions.
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.string_contributions)))

        // The testimonials tab is added only when the user has at least one testimonial item.
        if (user.testimonialItems.size > 0) {
            tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.string_testimonials)))
        }
    }

    fun changeFragment(changingFragment: Fragment) {
        // replace removes the fragment currently in frameLayout, and commit applies the change
        // asynchronously.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.frameLayout, changingFragment).commit()
    }

    /**
     * getApplicationInfo throws NameNotFoundException when no package of that name is installed,
     * and the flag 0 requests no extra info.
     */
    fun isAppInstalled(packageName: String): Boolean {
        return try {
            applicationContext.packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun openByLink(packageName: String, url: String, startOfUrl: String) {

        if (url.isNotEmpty() and URLUtil.isValidUrl(url)) {
            if (isAppInstalled(packageName)) {
                try {
                    if (url.startsWith(startOfUrl)) {
                        startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                        .setPackage(packageName)
                        )
                    } else {
                        openUrl(url)
                    }
                } catch (e: ActivityNotFoundException) {
                    openUrl(url)
                }
            } else {
                openUrl(url)
            }
        }
    }

    /**
     * A position outside 0..5 matches no branch and changes nothing.
     */
    fun setSocialIconVisibility(position: Int, isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        when (position) {
            0 -> facebookIv.visibility = visibility
            1 -> instagramIv.visibility = visibility
            2 -> twitterIv.visibility = visibility
            3 -> youtubeIv.visibility = visibility
            4 -> linkedinIv.visibility = visibility
            5 -> vimeoIv.visibility = visibility

        }
    }
}
