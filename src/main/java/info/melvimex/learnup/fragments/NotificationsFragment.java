/*
 * Shows the user's notifications, sends user actions to NotificationsPresenter and takes results
 * back through the NotificationsView callbacks setNotifications, openCourse and hideSwipeRefresh.
 * onViewCreated binds the views and builds the bottom-sheet dialog before setListeners runs,
 * because the moreCv listener uses that dialog. onResume starts the presenter on the first resume;
 * after that it does so only while HomeActivity reports position 2. Each delivered list updates
 * the unread flag, posts it on EventBus, switches between the empty and filled layouts and
 * installs a new adapter whose item taps come back to onNotificationClicked.
 */
package info.melvimex.learnup.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import info.melvimex.learnup.BaseFragment;
import info.melvimex.learnup.BaseView;
import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.NotificationAdapter;
import info.melvimex.learnup.interfaces.NotificationClickListener;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.Notification;
import info.melvimex.learnup.models.UnreadNotifsEvent;
import info.melvimex.learnup.presenters.NotificationsPresenter;
import info.melvimex.learnup.ui.HomeActivity;
import info.melvimex.learnup.ui.SRActivity;
import info.melvimex.learnup.ui.TimelineActivity;
import info.melvimex.learnup.views.NotificationsView;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;

public class NotificationsFragment extends BaseFragment implements BaseView, NotificationsView, NotificationClickListener {

    @BindView(R.id.headerLayout)
    ConstraintLayout headerLayout;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.notificationsTv)
    TextView notificationsTv;
    @BindView(R.id.moreCv)
    CardView moreCv;

    @BindView(R.id.notificationsRv)
    RecyclerView notificationsRv;

    @BindView(R.id.filledNotifications)
    ConstraintLayout filledNotifications;
    @BindView(R.id.emptyNotifications)
    ConstraintLayout emptyNotifications;
    @BindView(R.id.emptyImage)
    ImageView emptyImage;
    @BindView(R.id.emptyText)
    TextView emptyText;

    @InjectPresenter
    NotificationsPresenter presenter;


    /**
     * Built once per view in onViewCreated; the listeners on its readAllBtn and cancelBtn are set
     * again on every moreCv tap.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Lives on the fragment instance, not the view, so it stays true when the view is recreated
     * and does not force another start.
     */
    boolean isFragmentStarted;
    /**
     * Recomputed on every setNotifications call; read-all is sent only while this is true.
     */
    boolean haveUnreadNotification;

    public NotificationsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.dialog_notifications);
        // Makes the sheet's container transparent so only the dialog_notifications layout's own
        // background shows.
        bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        setListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume always starts the presenter; a later resume with HomeActivity
        // at position 1 skips it, and at position 2 starts it again. The host is cast to
        // HomeActivity without a check.
        if (!isFragmentStarted || (getActivity() != null && ((HomeActivity) getActivity()).getCurrentPosition() == 2)) {
            isFragmentStarted = true;
            presenter.start(getContext());
        }

    }

    @Override
    public void onNotificationClicked(Notification notification) {

        // A read request is sent before any navigation, only when the state is not "read" in any
        // letter case; a null notification skips every step.
        if(notification != null && !notification.getState().equalsIgnoreCase("read")) {
            presenter.readOne(notification.get_id());
        }

        // Only these two types open another screen; every other type gets just the read request.
        // The course id comes from the notification's context object.
        if(notification != null && notification.getType().toLowerCase().equalsIgnoreCase("uncompleted_objective")) {
            presenter.openCourse(notification.getContext().getCourseId());
        } else if(notification != null && notification.getType().equalsIgnoreCase("spaced_repetition")) {
            Intent intent = new Intent(getContext(), SRActivity.class);
            intent.putExtra("fromNotification", true);
            startActivity(intent);
        }
    }

    @Override
    public void setListeners() {
        moreCv.setOnClickListener(view -> {
            bottomSheetDialog.show();
            // Each tap looks up both buttons again and sets new listeners, which replace the ones
            // set by the earlier tap.
            bottomSheetDialog.findViewById(R.id.readAllBtn).setOnClickListener(v -> {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                    if(haveUnreadNotification) {
                        presenter.readAll();
                    }
                }
            });
            bottomSheetDialog.findViewById(R.id.cancelBtn).setOnClickListener(v -> {
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }

            });
        });

        // Pull-to-refresh calls getNotifications(true); the spinner keeps running until
        // hideSwipeRefresh sets refreshing to false.
        swipeRefresh.setOnRefreshListener(() -> presenter.getNotifications(true));
    }

    @Override
    public void setNotifications(ArrayList<Notification> notifications) {
        // Example: states "READ" then "new" stop the loop at index 1 with the flag true; an empty
        // list leaves it false. Lowercasing makes every case of "read" count as read.
        haveUnreadNotification = false;
        for(int i = 0; i < notifications.size(); i++) {
            if(!notifications.get(i).getState().toLowerCase().equals("read")) {
                haveUnreadNotification = true;
                break;
            }
        }

        //Inform subscribers whether there is an unread notification
        EventBus.getDefault().post(new UnreadNotifsEvent(haveUnreadNotification));

        if(notifications.size() < 1) {
            filledNotifications.setVisibility(View.GONE);
            emptyNotifications.setVisibility(View.VISIBLE);
        } else {
            filledNotifications.setVisibility(View.VISIBLE);
            emptyNotifications.setVisibility(View.GONE);
        }

        // A new layout manager and adapter are set on every delivery rather than updating the old
        // adapter in place; passing this makes item taps reach onNotificationClicked.
        notificationsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        NotificationAdapter notificationAdapter = new NotificationAdapter(notifications, this);

        notificationsRv.setAdapter(notificationAdapter);
        // The divider is added once per view, not once per delivered list.
        if (notificationsRv.getItemDecorationCount() == 0) {
            notificationsRv.addItemDecoration(new DividerItemDecoration(notificationsRv.getContext(), DividerItemDecoration.HORIZONTAL));
        }
    }

    @Override
    public void openCourse(Course course, String enrolment) {
        Intent intent = new Intent(getContext(), TimelineActivity.class);
        intent.putExtra("course", course);
        intent.putExtra("enrolment", enrolment);
        startActivity(intent);
    }

    @Override
    public void hideSwipeRefresh() {
        swipeRefresh.setRefreshing(false);
    }


}
