/*
 * Runs the user's settings screen. The cached user fills the notification time and the two
 * permission switches, and every change is sent to SettingsPresenter, which calls back through
 * SettingsView with onTeamFetched, onUserJoined and onUserLogedOut. setListeners wires the rows
 * once in onCreate, while onResume rebuilds the date formats and refreshes the shown values. A
 * picked time goes through pushTime, which keeps the stored date, puts in the new hour and minute,
 * and sends the result with the current zone offset. Both leaving and joining a team go through
 * presenter.saveUserTeam.
 */
package info.melvimex.learnup.ui

import android.app.TimePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.afollestad.materialdialogs.MaterialDialog

import info.melvimex.learnup.BaseActivity
import info.melvimex.learnup.R
import info.melvimex.learnup.models.Team
import info.melvimex.learnup.models.User
import info.melvimex.learnup.presenters.SettingsPresenter
import info.melvimex.learnup.utils.CacheHelper
import info.melvimex.learnup.utils.JoinTeamDialogFragment
import info.melvimex.learnup.views.SettingsView

import io.branch.referral.Branch

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_settings.*

import moxy.presenter.InjectPresenter

/**
 * The cached user is read in onCreate and again in each onResume, so changes made elsewhere show
 * up when the screen comes back.
 */
class SettingsActivity : BaseActivity(), SettingsView {
    @InjectPresenter lateinit var presenter: SettingsPresenter
    lateinit var user: User
    lateinit var format: SimpleDateFormat
    lateinit var fullFormat: SimpleDateFormat
    /**
     * Full timestamp string of the push time. It is set from the cached user in onCreate and
     * replaced by each pick in pushTime.
     */
    lateinit var pushTime: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        ButterKnife.bind(this)
        // The presenter is started before the cached user is read and before any listener can call
        // it.
        presenter.start(this)
        user = CacheHelper.getInstance(this).getUser()
        pushTime = user.preferences.pushTime.toString()
        setListeners()
        // If the package lookup fails, the error is only logged and the version text keeps
        // whatever the layout gave it.
        try {
            val pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0)
            val version = pInfo.versionName
            val versionTextView = findViewById<TextView>(R.id.versionText)
            versionTextView.text = String.format("v%s", version)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both formats are built here in the default zone and locale. pushTime can rely on
        // fullFormat because the picker can only be opened once the screen has resumed.
        format = SimpleDateFormat("HH:mm")
        fullFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        // read again: the switches' own changes and other screens update the cached user
        user = CacheHelper.getInstance(this).getUser()
        // The adjusted time is shown as hours and minutes, for example 07:30.
        notification_time.text = format.format(user.preferences.adjustedTime)
        notifications_switch.isChecked = user.preferences.pushAllowed
        newsletter_switch.isChecked = user.preferences.emailAllowed
    }

    override fun setListeners() {
        findViewById<ImageView>(R.id.setting_back_iv).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.account_setting_layout).setOnClickListener {
            startActivity(Intent(this, AccountSettingsActivity::class.java)) }
        findViewById<RelativeLayout>(R.id.change_password_layout).setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java)) }
        findViewById<RelativeLayout>(R.id.terms_layout).setOnClickListener {
            openUrl("https://app.example/support/terms") }
        findViewById<RelativeLayout>(R.id.data_policy_layout).setOnClickListener {
            openUrl("https://app.example/support/data-policy") }
        // Logout runs only after the user confirms in the dialog. The dismiss button just closes
        // it.
        findViewById<RelativeLayout>(R.id.logout_layout).setOnClickListener {
            MaterialDialog.Builder(this)
                .title(R.string.label_exit)
                .content(R.string.label_exit_content)
                .positiveText(getString(R.string.label_yes))
                .negativeText(R.string.label_dismiss)
                .onPositive { dialog, which ->
                    onUserLogedOut() }
                .show()
        }

        findViewById<RelativeLayout>(R.id.join_team_layout).setOnClickListener {
            onJoinClicked() }

        findViewById<RelativeLayout>(R.id.notification_time_layout).setOnClickListener {
            // The picker opens at the cached user's adjusted hour and minute, read again from the
            // cache, and the final true gives a 24-hour clock.
            TimePickerDialog(
                this,
                TimePickerDialog.OnTimeSetListener {view, hour, minute -> pushTime(hour, minute)},
                CacheHelper.getInstance(this).getUser().preferences.adjustedTime.hours,
                CacheHelper.getInstance(this).getUser().preferences.adjustedTime.minutes, true).show()
        }
        // Each switch change goes straight to the presenter with the new checked state.
        notifications_switch.setOnCheckedChangeListener { buttonView, isChecked -> presenter.updateNotificationPermission(isChecked)}
        newsletter_switch.setOnCheckedChangeListener { buttonView, isChecked -> presenter.updateEmailPermission(isChecked)}

        // After the user confirms, leaving passes the fixed code "mindhood" to saveUserTeam. This
        // is the same call that joining with a typed code uses.
        leave_current_team_btn.setOnClickListener {
            MaterialDialog.Builder(this)
                .content(resources.getString(R.string.label_leave_team_content))
                .positiveText(resources.getString(R.string.label_yes))
                .onPositive { dialog, which ->
                    presenter.saveUserTeam("mindhood")
                    dialog.dismiss()
                }
                .negativeText(resources.getString(R.string.label_dismiss))
                .onNegative { dialog, which ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    fun pushTime(hour: Int, minute: Int){
        // Pads each part to two digits: hour 9 and minute 5 give "09:05", and hour 14 and minute
        // 30 give "14:30".
        val time = (if(hour<10)"0"+hour else hour).toString() + ":" + (if(minute<10)"0"+minute else minute.toString())
        notification_time.text = time
        // Starting from the stored push time keeps its date and seconds, so only the hour and
        // minute of the day change.
        val cal = Calendar.getInstance()
        cal.time = user.preferences.pushTime
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        val gc = GregorianCalendar()
        // The offset now, daylight saving included. UTC+3 gives 10,800,000 ms, which converts to
        // 180 minutes.
        val offsetMillis = gc.timeZone.getOffset(gc.timeInMillis)
        val offsetMinutes = TimeUnit.MINUTES.convert(offsetMillis.toLong(), TimeUnit.MILLISECONDS)
        // The pattern ends in Z, so the string carries the zone offset, for example +0300, next to
        // the offset in minutes and the zone passed separately.
        pushTime = fullFormat.format(cal.time)
        presenter.updatePushTime(pushTime, offsetMinutes, gc.timeZone)
    }

    /**
     * Clears the cached user and the Branch session, then goes to HomeActivity. With CLEAR_TOP,
     * any activities above an existing HomeActivity in the task are finished.
     */
    override fun onUserLogedOut() {
        CacheHelper.getInstance(this).updateUser(null)
        Branch.getInstance().logout()
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    /**
     * Shows the current-team row with the name of the team the presenter reports.
     */
    override fun onTeamFetched(team: Team) {
        current_team_desc.text = team.name
        current_team_layout.visibility = View.VISIBLE
    }

    /**
     * The dialog only hands back the typed code, and the joining itself is left to
     * presenter.saveUserTeam.
     */
    private fun onJoinClicked() {
        val dialog = JoinTeamDialogFragment()
        dialog.show(supportFragmentManager, "JoinTeamDialogFragment")
        dialog.setListener(object : JoinTeamDialogFragment.JoinTeamListener {
            override fun onJoinTeamClicked(code: String) {
                presenter.saveUserTeam(code) }
        })
    }

    /**
     * Returns to HomeActivity the same way as logout, but keeps the cached user.
     */
    override fun onUserJoined() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }
}
