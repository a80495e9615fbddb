/*
 * Runs the user's settings screen: account and password screens, terms and data-policy links,
 * logout, joining or leaving a team, push and newsletter switches, and the daily notification
 * time. When the view is created, it binds views with ButterKnife, starts the injected presenter,
 * reads the cached user to set switch states, wires listeners and registers with EventBus;
 * onDestroy unregisters it. User actions go to SettingsPresenter, which reports back through
 * SettingsView callbacks such as onTeamFetched and onUserJoined. A picked push time is shown as
 * HH:mm and sent with the device's current UTC offset in minutes and its time zone.
 */
package info.melvimex.learnup.fragments;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import info.melvimex.learnup.BaseFragment;
import info.melvimex.learnup.models.EnableNewsletterEvent;
import info.melvimex.learnup.models.Team;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.presenters.SettingsPresenter;
import info.melvimex.learnup.ui.AccountSettingsActivity;
import info.melvimex.learnup.ui.ChangePasswordActivity;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.utils.CacheHelper;
import info.melvimex.learnup.utils.JoinTeamDialogFragment;
import info.melvimex.learnup.views.SettingsView;

import io.branch.referral.Branch;
import io.learnup.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import libs.mjn.prettydialog.PrettyDialog;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsFragment extends BaseFragment implements SettingsView {

    /**
     * SettingsFragment$$PresentersBinder assigns this field, which is why it is not private.
     * onViewCreated calls start on it, so it must already be set by then.
     */
    @InjectPresenter
    SettingsPresenter presenter;

    /**
     * IDs come from two R classes, the imported io.learnup.app.R and info.melvimex.learnup.R.
     * SettingsFragment_ViewBinding uses the same class per field, so a change here must match
     * there.
     */
    @BindView(R.id.current_team_desc)
    TextView currentTeamDesc;
    @BindView(info.melvimex.learnup.R.id.logout_text)
    TextView logoutText;
    @BindView(R.id.logout_layout)
    RelativeLayout logoutLayout;
    @BindView(R.id.versionText)
    TextView versionText;
    @BindView(R.id.current_team_layout)
    RelativeLayout currentTeamLayout;
    @BindView(info.melvimex.learnup.R.id.inbox_text)
    TextView inboxText;
    @BindView(info.melvimex.learnup.R.id.inbox_layout)
    RelativeLayout inboxLayout;
    @BindView(info.melvimex.learnup.R.id.join_team_text)
    TextView joinTeamText;
    @BindView(R.id.join_team_layout)
    RelativeLayout joinTeamLayout;
    @BindView(info.melvimex.learnup.R.id.notifications_text)
    TextView notificationsText;
    @BindView(R.id.notifications_switch)
    Switch notificationsSwitch;
    @BindView(R.id.notification_time)
    TextView notificationTime;
    @BindView(info.melvimex.learnup.R.id.notifications_layout)
    RelativeLayout notificationsLayout;
    @BindView(info.melvimex.learnup.R.id.notification_time_text)
    TextView notificationTimeText;
    @BindView(R.id.notification_time_layout)
    RelativeLayout notificationTimeLayout;
    @BindView(info.melvimex.learnup.R.id.terms_text)
    TextView termsText;
    @BindView(R.id.terms_layout)
    RelativeLayout termsLayout;
    @BindView(info.melvimex.learnup.R.id.data_policy_text)
    TextView dataPolicyText;
    @BindView(R.id.data_policy_layout)
    RelativeLayout dataPolicyLayout;
    @BindView(info.melvimex.learnup.R.id.account_setting_text)
    TextView accountSettingText;
    @BindView(R.id.account_setting_layout)
    RelativeLayout accountSettingLayout;
    @BindView(info.melvimex.learnup.R.id.change_password_text)
    TextView changePasswordText;
    @BindView(R.id.change_password_layout)
    RelativeLayout changePasswordLayout;
    @BindView(info.melvimex.learnup.R.id.newsletter_text)
    TextView newsletterText;
    @BindView(R.id.newsletter_switch)
    Switch newsletterSwitch;
    @BindView(info.melvimex.learnup.R.id.newsletter_layout)
    RelativeLayout newsletterLayout;
    @BindView(R.id.leave_current_team_btn)
    CardView leaveCurrentTeamBtn;

    /**
     * Read from the cache in onViewCreated and again in onResume. The time picker and pushTime
     * take the stored push time from it.
     */
    private User user;
    /**
     * Starts as Date.toString() of the stored push time. Each time a new time is picked, it is
     * replaced by the fullFormat string sent to the presenter.
     */
    String pushTime;
    /**
     * Created in onResume. The time picker can only be opened while the fragment is resumed, so
     * pushTime can rely on fullFormat.
     */
    private SimpleDateFormat format;
    private SimpleDateFormat fullFormat;

    PrettyDialog teamDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(info.melvimex.learnup.R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before any bound view is touched below, since until then every @BindView field
        // is null.
        ButterKnife.bind(this, view);

        presenter.start(getContext());

        // The cached user and its preferences must exist here; a null one throws on the next line.
        user = CacheHelper.getInstance(getContext()).getUser();
        final Date pushTimeDate = user.getPreferences().getPushTime();
        pushTime = pushTimeDate.toString();
        // Both switches are set before setListeners, so restoring the stored state does not fire
        // presenter updates.
        notificationsSwitch.setChecked(user.getPreferences().getPushAllowed());
        newsletterSwitch.setChecked(user.getPreferences().getEmailAllowed());

        setListeners();

        PackageInfo pInfo = null;
        try {
            // Shows the package versionName prefixed with "v". If the lookup fails, the text stays
            // as in the layout and the stack trace is printed.
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            versionText.setText(String.format("v%s", version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // EventBus throws if the same subscriber registers twice, so the check covers a view
        // created again for the same fragment.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // HH:mm is a 24-hour clock, and Z in fullFormat prints the offset as, for example, +0300.
        // Both use the default locale and time zone.
        format = new SimpleDateFormat("HH:mm");
        fullFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // read again, since a push time picked since onViewCreated is only in the cached user
        user = CacheHelper.getInstance(getContext()).getUser();
        // Shown as HH:mm. For example, 7:05 becomes "07:05".
        Date time = user.getPreferences().getAdjustedTime();
        String date = format.format(time);
        notificationTime.setText(date);
    }


    /**
     * Called once from onViewCreated after binding. Rows open screens, URLs or dialogs, and switch
     * changes go straight to the presenter.
     */
    @Override
    public void setListeners() {
        accountSettingLayout.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), AccountSettingsActivity.class))
        );
        changePasswordLayout.setOnClickListener(v ->
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class))
        );
        termsLayout.setOnClickListener(v ->
                openUrl("https://app.example/support/terms")
        );
        dataPolicyLayout.setOnClickListener(v ->
                openUrl("https://app.example/support/data-policy")
        );
        logoutLayout.setOnClickListener(v -> new MaterialDialog.Builder(getContext())
                .title(getString(info.melvimex.learnup.R.string.label_exit))
                .content(getString(info.melvimex.learnup.R.string.label_exit_content))
                .positiveText(getString(info.melvimex.learnup.R.string.label_yes))
                .negativeText(getString(info.melvimex.learnup.R.string.label_dismiss))
                .onNegative((dialog, which) -> {
                    dialog.dismiss();
                }).onPositive((dialog, which) -> {
                    dialog.dismiss();
                    // Logout runs locally through onUserLogedOut, with no presenter call.
                    onUserLogedOut();
                }).show()
        );

        joinTeamLayout.setOnClickListener(v -> {
            onJoinClicked();
        });
        notificationTimeLayout.setOnClickListener(v -> {
            // The picker opens at the stored push time's hour and minute in the default zone, in
            // 24-hour mode, and hands the choice to pushTime.
            new TimePickerDialog(getContext(), (timePicker, hour, min) -> {
                pushTime(hour, min);
            }, user.getPreferences().getPushTime().getHours(), user.getPreferences().getPushTime().getMinutes(), true).show();
        });

        notificationsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.updateNotificationPermission(isChecked);
        });

        // This also fires on programmatic changes, so enableNewsletterEvent turning the switch on
        // ends in updateEmailPermission(true).
        newsletterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.updateEmailPermission(isChecked);
        });

        leaveCurrentTeamBtn.setOnClickListener(v -> {
            // The dialog builder needs an Activity; while detached, the tap does nothing.
            if (getActivity() != null) {
                new MaterialDialog.Builder(getActivity()).content(getResources().getString(info.melvimex.learnup.R.string.label_leave_team_content))
                        .positiveText(getResources().getString(info.melvimex.learnup.R.string.label_yes))
                        .onPositive((dialog, which) -> {
                            // Leaving saves the fixed team name "mindhood" through the same
                            // presenter call used for joining.
                            presenter.saveUserTeam("mindhood");
                            dialog.dismiss();
                        }).negativeText(getResources().getString(info.melvimex.learnup.R.string.label_dismiss))
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
            }
        });
    }

    /**
     * Delivered on the main thread, because setChecked touches a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enableNewsletterEvent(EnableNewsletterEvent enableNewsletterEvent) {
        newsletterSwitch.setChecked(true);
    }

    @Override
    public void onTeamFetched(Team team) {
        currentTeamDesc.setText(team.getName());
        currentTeamLayout.setVisibility(View.VISIBLE);
    }


    private void onJoinClicked() {
        JoinTeamDialogFragment joinTeamDialogFragment = new JoinTeamDialogFragment();
        // The listener is attached right after show; whatever name the dialog passes to it is
        // saved through the presenter.
        joinTeamDialogFragment.show(getChildFragmentManager(), "JoinTeamDialogFragment");
        joinTeamDialogFragment.setListener(teamName -> {
            presenter.saveUserTeam(teamName);
        });
    }

    /**
     * Shows the picked time and sends it as a full timestamp. For example, hour 7 and minute 5
     * give "07:05" on screen, and the same hour and minute on the stored date go to the presenter.
     */
    private void pushTime(int hourOfDay, int minuteOfHour) {
        // Pads to two digits: 7 becomes "07", while 12 stays "12".
        String hourString = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
        String minString = minuteOfHour < 10 ? "0" + minuteOfHour : String.valueOf(minuteOfHour);
        String time = new StringBuilder().append(hourString).append(":")
                .append(minString).toString();
        notificationTime.setText(time);

        Calendar calendar = Calendar.getInstance();
        // Starting from the stored push time keeps its date and seconds, so only the hour and
        // minute change.
        calendar.setTime(user.getPreferences().getPushTime());
        // Parsing the padded strings gives back the original ints, for example "07" to 7.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
        calendar.set(Calendar.MINUTE, Integer.parseInt(minString));

        // A new GregorianCalendar uses the device's default time zone.
        TimeZone tz = new GregorianCalendar().getTimeZone();
        // The offset now, daylight saving included. For example, UTC+03:00 is 10,800,000 ms,
        // which is 180 minutes. Zones west of UTC give a negative value.
        int offsetMillis = tz.getOffset(System.currentTimeMillis());
        // convert drops any fraction of a minute. UTC+05:30 gives 330 and UTC-03:00 gives -180.
        long minutes = TimeUnit.MINUTES.convert(offsetMillis, TimeUnit.MILLISECONDS);

        // The result carries the stored date, the new hour and minute, the kept seconds and the
        // offset, such as +0300.
        pushTime = fullFormat.format(calendar.getTime());
        presenter.updatePushTime(pushTime, minutes, tz);

    }

    @Override
    public void onUserLogedOut() {
        // Clears the cached user and the Branch session before going home. CLEAR_TOP finishes any
        // activities above an existing HomeActivity in the task.
        CacheHelper.getInstance(getActivity()).updateUser(null);
        Branch.getInstance().logout();
        Intent intent = new Intent(getContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onUserJoined() {
        // Goes to HomeActivity the same way as logout, but keeps the cached user.
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Dismisses the team dialog if one is held, then ends the EventBus registration made in
        // onViewCreated; the check skips the call when not registered.
        super.onDestroy();
        if (teamDialog != null) {
            teamDialog.dismiss();
            teamDialog = null;
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

}
