/*
 * Shows the cached user's profile in an editable form, saves edits through the presenter, uploads
 * a new profile photo and handles logout and account deletion. onResume hands the view to the
 * presenter, and createForm fills the fields from CacheHelper's user. A photo pick returns in
 * onActivityResult, which gives the first path to presenter.preSignFile with this activity as the
 * UploadListener. The upload callbacks then run in order: onStarted creates pDialog, onProgress
 * updates it, and onCompleted or onFailed closes it. profilePhotoUrl is written by createForm and
 * onCompleted and read when the user saves.
 */
package info.melvimex.learnup.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import cn.pedant.SweetAlert.SweetAlertDialog

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.squareup.picasso.Picasso

import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.interfaces.UploadListener
import info.melvimex.learnup.presenters.AccountSettingsPresenter
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.views.AccountSettingsView

import io.branch.referral.Branch

import kotlinx.android.synthetic.main.activity_account_settings.*

import moxy.presenter.InjectPresenter

import net.alhazmy13.mediapicker.Image.ImagePicker

class AccountSettingsActivity : BaseActivity(), AccountSettingsView, UploadListener {
    @InjectPresenter
    lateinit var presenter: AccountSettingsPresenter

    /**
     * Rebuilt on every tap of the change-photo button, so each pick starts from a fresh
     * configuration.
     */
    lateinit var imagePicker: ImagePicker.Builder
    /**
     * Holds the user's current picture URL, or an empty string when there is none. createForm and
     * onCompleted set it, and it is sent as the last argument of updateUser on save.
     */
    private lateinit var profilePhotoUrl: String
    /**
     * A new dialog is assigned on each onStarted. onProgress and onCompleted use it without a
     * check, so they rely on onStarted having run first.
     */
    lateinit var pDialog: SweetAlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_settings)
        setListeners()
    }

    override fun setListeners() {
        back_btn.setOnClickListener { presenter.handleBackClick() }
        save_btn.setOnClickListener(View.OnClickListener {
            val name = account_name_edit_text.text.toString()
            val title = title_edit_text.text.toString()
            val bio = bio_edit_text.text.toString()
            // The three text fields come from the form, and the fourth argument is always null.
            // The push setting is copied unchanged from the cached user's preferences.
            // profilePhotoUrl is passed as it stands, so a photo uploaded earlier is saved along
            // with the text.
            presenter.updateUser(name, title, bio, null, CacheHelper.getInstance(this@AccountSettingsActivity)!!.user!!.preferences!!.pushAllowed!!, profilePhotoUrl)
        })

        change_profile_photo.setOnClickListener(View.OnClickListener {
            // The picker accepts camera or gallery input and returns one JPG at medium
            // compression. build() opens it, and the chosen file comes back in onActivityResult.
            imagePicker = ImagePicker.Builder(this@AccountSettingsActivity)
                    .mode(ImagePicker.Mode.CAMERA_AND_GALLERY)
                    .compressLevel(ImagePicker.ComperesLevel.MEDIUM)
                    .directory(ImagePicker.Directory.DEFAULT)
                    .extension(ImagePicker.Extension.JPG)
                    .allowMultipleImages(false)
                    .enableDebuggingMode(true)
            imagePicker.build()
        })

        deleteAccount.setOnClickListener(View.OnClickListener { onDeleteAccount() })
    }

    override fun onResume() {
        super.onResume()
        // The presenter gets the view on every resume, not only on creation, so it can refresh the
        // form each time the screen returns.
        presenter.start(this)
    }

    /**
     * A successful save triggers no visible change, and the screen stays open.
     */
    override fun onUserSaved() {

    }

    override fun onUserLoggedOut() {
        // The cached user is cleared before Branch logs out. HomeActivity is then started with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing HomeActivity in the
        // task.
        CacheHelper.getInstance(this@AccountSettingsActivity)!!.updateUser(null)
        Branch.getInstance().logout()
        val intent = Intent(this@AccountSettingsActivity, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    override fun createForm() {
        val user = CacheHelper.getInstance(this)!!.user
        // Focus goes to the layout so none of the edit texts is focused when the form appears.
        my_layout.requestFocus()
        account_mail_edit_text.setText(user!!.email)
        // The email is shown but cannot be edited, and the save handler never reads it.
        account_mail_edit_text.setEnabled(false)
        account_name_edit_text.setText(user.name)
        bio_edit_text.setText(user.bio)
        title_edit_text.setText(user.title)

        // With a picture, the photo view is shown and the empty placeholder is hidden. Without
        // one, the visibilities are swapped and profilePhotoUrl becomes an empty string, so it is
        // set before any save.
        if (user.picture != null) {
            profilePhotoUrl = user.picture
            Picasso.with(this@AccountSettingsActivity)
                    .load(user.picture)
                    .fit()
                    .centerCrop()
                    .into(profile_image)
            profile_image.setVisibility(View.VISIBLE)
            emptyProfilePictureCv.setVisibility(View.GONE)
        } else {
            profilePhotoUrl = ""
            emptyProfilePictureCv.setVisibility(View.VISIBLE)
            profile_image.setVisibility(View.GONE)
        }
    }

    override fun finishScreen() {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 42141 is the request code the image picker answers with
        if (requestCode == 42141 && resultCode == Activity.RESULT_OK) {
            val mPaths = data!!.getStringArrayListExtra("EXTRA_IMAGE_PATH")
            // Only the first path is uploaded. Passing this activity as the listener routes
            // progress to onStarted, onProgress, onCompleted and onFailed.
            presenter.preSignFile(mPaths[0], "image/jpeg", this)
        }
    }

    override fun onProgress(percentage: Float) {
        // The percentage is passed to the progress helper unchanged.
        pDialog.getProgressHelper().setProgress(percentage)
    }

    override fun onCompleted(url: String) {
        // After the dialog closes, the cached user gets the new URL and is written back to
        // CacheHelper. The photo is shown at once, and profilePhotoUrl is updated so the next save
        // sends this URL.
        pDialog.cancel()
        val user = CacheHelper.getInstance(this)!!.user
        user!!.picture = url
        Picasso.with(this@AccountSettingsActivity)
                .load(url)
                .fit()
                .centerCrop()
                .into(profile_image)
        profilePhotoUrl = url
        profile_image.setVisibility(View.VISIBLE)
        emptyProfilePictureCv.setVisibility(View.GONE)
        CacheHelper.getInstance(this)!!.updateUser(user)
    }

    override fun onFailed(message: String) {
        // A failed presign comes before onStarted has created pDialog.
        if (::pDialog.isInitialized) pDialog.cancel()
        showError(message)
    }

    override fun onStarted() {
        // Each upload gets its own dialog, which replaces the reference from any earlier upload.
        pDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"))
        pDialog.setTitleText("Uploading...")
        // The dialog cannot be dismissed mid-upload. It closes only in onCompleted or onFailed.
        pDialog.setCancelable(false)
        pDialog.show()
    }


    override fun onDeleteAccount() {
        // Only the positive button calls presenter.deleteUser. The dismiss button just closes the
        // dialog.
        MaterialDialog.Builder(this)
                .title(R.string.label_settings_delete_account)
                .content(R.string.sure_delete_account)
                .positiveText(getString(R.string.label_yes))
                .negativeText(R.string.label_dismiss)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        presenter.deleteUser()
                    }
                })
                .show()
    }
}
