/*
 * Shows the chat options menu for one course as a full-width dialog pinned to the bottom of the
 * screen. Callers pass in a course and its settings through chained setters. When the view is
 * created, fillOptions builds the rows, HamburgerMenuAdapter displays them, and the adapter's
 * callbacks come back here. Tapping a row reports it to the Delegate and closes the dialog.
 * Flipping a switch first writes to the CourseSettings object the caller passed in, then reports
 * to the Delegate.
 */
package info.melvimex.learnup.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.melvimex.learnup.R;
import info.melvimex.learnup.adapters.HamburgerMenuAdapter;
import info.melvimex.learnup.customviews.BasicItemDecoration;
import info.melvimex.learnup.models.Course;
import info.melvimex.learnup.models.CourseSettings;
import info.melvimex.learnup.models.HamburgerMenuItem;
import info.melvimex.learnup.models.User;
import info.melvimex.learnup.utils.CacheHelper;

import java.util.ArrayList;

/**
 * The course and settings must be set before the view is created, because fillOptions reads them
 * only at that point.
 */
public class ChatHamburgerMenuFragment extends AppCompatDialogFragment {

    // Interfaces ///////////////////////////////////////////////////////////////////////////////////
    public interface Delegate {
        /**
         * Called for a tapped row, just before the dialog dismisses itself.
         */
        void itemSelected(HamburgerMenuItem item);

        /**
         * Called after any matching CourseSettings field has been updated, so the receiver already
         * sees the new value.
         */
        void itemSwitchChanged(HamburgerMenuItem item, boolean on);

        /**
         * Called from both dismiss() and onDestroy(), so one close can call it twice.
         */
        void dismissed();
    }

    /**
     * Each row is tagged with one of these, so the Delegate can tell which option an item stands
     * for.
     */
    public enum OptionType {
        SEARCH, INVENTORY, HIGHLIGHTS, OUTLINE, READING_SPEED,
        SPACED_REPETITION, PAUSE_NOTIFICATION, SHARE_THE_DIALOGUE, LEAVE_THE_DIALOGUE
    }

    // Variables ////////////////////////////////////////////////////////////////////////////////////
    private Delegate delegate = null;
    /**
     * Becomes the tag of the header row at index 0.
     */
    private Course course;
    /**
     * May be null, in which case both switches start off and toggles only reach the Delegate.
     */
    private CourseSettings courseSettings;
    private RecyclerView optionList;
    private HamburgerMenuAdapter hamburgerMenuAdapter;
    /**
     * Indexes here match adapter positions, so callbacks can look rows up directly.
     */
    private ArrayList<HamburgerMenuItem> itemList = new ArrayList<>();

    @Override
    public void onStart() {
        if (getDialog() == null) {
            return;
        }
        // The animation is set before super.onStart, which shows the dialog.
        getDialog().getWindow().setWindowAnimations(R.style.CustomDialogAnimation);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window exists by now, so it can be stretched to full width, sized to its content and
        // docked to the bottom edge.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.horizontalMargin = 0.f;
        params.verticalMargin = 0.f;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_chat_hamburger, container, false);

    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.TRANSPARENT);
        optionList = view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        optionList.setLayoutManager(layoutManager);
        // The list is filled before the adapter receives it, so the first layout already has every
        // row.
        fillOptions();
        hamburgerMenuAdapter = new HamburgerMenuAdapter();
        hamburgerMenuAdapter.setItems(itemList);
        optionList.addItemDecoration(new BasicItemDecoration(view.getContext(), 60, 20));
        optionList.setAdapter(hamburgerMenuAdapter);
        hamburgerMenuAdapter.setListener(new HamburgerMenuAdapter.Listener() {
            @Override
            public void switchButtonStateChanged(final int position, final boolean isOn) {
                // A position maps straight to itemList because the adapter was given this same
                // list.
                HamburgerMenuItem item = itemList.get(position);
                if (courseSettings != null) {
                    if (item.getTag() == OptionType.SPACED_REPETITION) {
                        courseSettings.setSpacedRepetition(isOn);
                    } else if (item.getTag() == OptionType.PAUSE_NOTIFICATION) {
                        // The row pauses notifications: ON turns them off.
                        courseSettings.setNotification(!isOn);
                    }
                }
                // The Delegate is told even when there are no settings to update.
                if (delegate != null) {
                    delegate.itemSwitchChanged(itemList.get(position), isOn);
                }
            }

            @Override
            public void itemClicked(final int position) {
                if (delegate != null) {
                    // The Delegate gets the item before dismiss() reports dismissed().
                    delegate.itemSelected(itemList.get(position));
                }
                dismiss();
            }
        });
    }


    /**
     * Rebuilds the rows from scratch in display order, with the header first, so calling it again
     * does not duplicate entries.
     */
    void fillOptions() {
        itemList.clear();
        itemList.add(new HamburgerMenuItem(null, null)
                .setType(HamburgerMenuItem.Type.HEADER).setTag(course));
        itemList.add(new HamburgerMenuItem(R.drawable.search_icon,
                R.string.search_in_dialogue).setTag(OptionType.SEARCH));
        itemList.add(new HamburgerMenuItem(R.drawable.inventory_icon,
                R.string.inventory).setTag(OptionType.INVENTORY));
        itemList.add(new HamburgerMenuItem(R.drawable.highlight_icon,
                R.string.highlights).setTag(OptionType.HIGHLIGHTS));
        itemList.add(new HamburgerMenuItem(R.drawable.menu_icon,
                R.string.outline).setTag(OptionType.OUTLINE));

        HamburgerMenuItem readiengSpeedItem = new HamburgerMenuItem(R.drawable.reading_speed_icon,
                R.string.reading_speed)
                .setTag(OptionType.READING_SPEED)
                .setType(HamburgerMenuItem.Type.TEXT_WITH_RIGHT_TEXT);

        // Speeds above 1 read as fast, below 1 as slow, otherwise normal
        User user = CacheHelper.getInstance(getContext()).getUser();
        // If the user, their preferences or the speed is missing, the label falls back to normal.
        // Examples: a speed of 1.5 shows fast, 0.75 shows slow, and exactly 1 shows normal.
        if (user != null && user.getPreferences() != null
                && user.getPreferences().getReadingSpeed() != null) {
            if (user.getPreferences().getReadingSpeed() > 1f) {
                readiengSpeedItem.setRightTextRes(R.string.generic_fast);
            } else if (user.getPreferences().getReadingSpeed() < 1f) {
                readiengSpeedItem.setRightTextRes(R.string.generic_slow);
            } else {
                readiengSpeedItem.setRightTextRes(R.string.generic_normal);
            }
        } else {
            readiengSpeedItem.setRightTextRes(R.string.generic_normal);
        }

        itemList.add(readiengSpeedItem);

        itemList.add(new HamburgerMenuItem(R.drawable.spaced_rep_icon,
                R.string.spaced_repetition).setTag(OptionType.SPACED_REPETITION)
                .setType(HamburgerMenuItem.Type.TEXT_WITH_SWITCH)
                .setSwitchOn(courseSettings != null && courseSettings.isSpacedRepetition()));
        // The switch shows ON when notifications are disabled, mirroring the negation applied when
        // it is toggled.
        itemList.add(new HamburgerMenuItem(R.drawable.notification_icon,
                R.string.pause_notifications).setTag(OptionType.PAUSE_NOTIFICATION)
                .setType(HamburgerMenuItem.Type.TEXT_WITH_SWITCH)
                .setSwitchOn(courseSettings != null && !courseSettings.isNotificationEnabled()));
        itemList.add(new HamburgerMenuItem(R.drawable.shape_ic_share,
                R.string.share).setTag(OptionType.SHARE_THE_DIALOGUE));
        itemList.add(new HamburgerMenuItem(R.drawable.leave_icon,
                R.string.leave_dialogue).setTag(OptionType.LEAVE_THE_DIALOGUE));
    }

    /**
     * Returns this so the setters can be chained before the dialog is shown.
     */
    public ChatHamburgerMenuFragment setDelegate(Delegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public ChatHamburgerMenuFragment setCourse(Course course) {
        this.course = course;
        return this;
    }

    public ChatHamburgerMenuFragment setCourseSettings(CourseSettings courseSettings) {
        this.courseSettings = courseSettings;
        return this;
    }

    /**
     * Reflects any switch changes made while the dialog was open, because toggles write into this
     * object.
     */
    public CourseSettings getCourseSettings() {
        return courseSettings;
    }

    @Override
    public void dismiss() {
        // dismissed() is reported only after the base dismissal has run.
        super.dismiss();
        if (delegate != null) {
            delegate.dismissed();
        }
    }

    @Override
    public void onDestroy() {
        // Reports dismissed() here as well, so a dialog closed through dismiss() can notify the
        // Delegate a second time when it is destroyed.
        super.onDestroy();
        if (delegate != null) {
            delegate.dismissed();
        }
    }
}
