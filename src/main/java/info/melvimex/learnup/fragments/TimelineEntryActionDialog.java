/*
 * Shows a bottom-anchored menu for one timeline entry with copy, highlight or unhighlight, share
 * and cancel buttons, placed vertically at a pixel position the caller supplies. Every button
 * click goes through one listener, which reports the chosen Action and the entry to the delegate
 * and then dismisses. The entry and position survive recreation through the saved state, but the
 * delegate does not, so a recreated menu can only close. The delegate hears dismissed from both
 * dismiss and onDestroy.
 */
package info.melvimex.learnup.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialogFragment;

import info.melvimex.learnup.R;
import info.melvimex.learnup.models.TimeLineItem;

public class TimelineEntryActionDialog extends AppCompatDialogFragment {

    public interface Delegate {
        void dismissed();
        void actionSelected(Action action, TimeLineItem entry);
    }

    /**
     * HIGHLIGHT and UNHIGHLIGHT share one button, and the entry's current state decides which one
     * is sent.
     */
    public enum Action {
        COPY, SHARE, HIGHLIGHT, UNHIGHLIGHT
    }

    private TimeLineItem timeLineItem;
    private Button btnCopy;
    private Button btnHighlight;
    private Button btnShare;
    private Button btnCancel;
    public TimelineEntryActionDialog() {}
    /**
     * Screen y coordinate, in pixels, where the menu's bottom edge should sit; onResume turns it
     * into an offset from the bottom.
     */
    private int top;

    public TimelineEntryActionDialog setTop(int top) {
        this.top = top;
        return this;
    }

    /**
     * Constructor for callers; the empty constructor serves framework recreation, after which
     * onCreate restores the entry.
     */
    public TimelineEntryActionDialog(TimeLineItem timeLineItem) {
        super();
        this.timeLineItem = timeLineItem;
    }

    private Delegate delegate;

    public TimelineEntryActionDialog setDelegate(Delegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /**
     * The framework recreates the dialog through the empty constructor; the entry and top come
     * back from the saved state, the delegate does not.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            timeLineItem = (TimeLineItem) savedInstanceState.getSerializable("timeLineItem");
            top = savedInstanceState.getInt("top");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The entry is saved as a Serializable, which onCreate casts back to TimeLineItem.
        outState.putSerializable("timeLineItem", timeLineItem);
        outState.putInt("top", top);
    }

    public void onStart() {
        if (getDialog() == null)
            return;
        getDialog().getWindow().setWindowAnimations(R.style.CustomDialogAnimation);
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(null);
        // Clearing the window and view backgrounds leaves only the layout's buttons visible over
        // the dim.
        getView().setBackground(null);
    }



    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.1f;
        // FLAG_DIM_BEHIND with a dimAmount of 0.1 darkens the screen behind the menu only
        // slightly.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.horizontalMargin = 0;
        params.verticalMargin = 0;
        params.gravity = Gravity.BOTTOM;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // With Gravity.BOTTOM, y counts up from the screen bottom. On a 1920-pixel display with
        // top 800, y is 1120, so the menu's bottom edge lands 800 pixels from the top.
        params.y = dm.heightPixels - top;

        getDialog().getWindow().setAttributes(params);

        // The label is refreshed on every resume to match the entry's current highlight state.
        if(this.timeLineItem.isHighlighted())
        {
            btnHighlight.setText(R.string.chat_unhighlight_menu_title);
        } else {
            btnHighlight.setText(R.string.chat_highlight_menu_title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A tap outside the menu cancels it.
        getDialog().setCanceledOnTouchOutside(true);

        return inflater.inflate(R.layout.fragment_timeline_entry_action, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundColor(Color.TRANSPARENT);

        btnCopy = view.findViewById(R.id.btnCopy);
        btnHighlight = view.findViewById(R.id.btnHighlight);
        btnShare = view.findViewById(R.id.btnShare);
        btnCancel = view.findViewById(R.id.btnCancel);

        // All four buttons share one listener, which tells them apart by reference.
        btnCopy.setOnClickListener(this.clickListener);
        btnHighlight.setOnClickListener(this.clickListener);
        btnShare.setOnClickListener(this.clickListener);
        btnCancel.setOnClickListener(this.clickListener);
    }

    private View.OnClickListener clickListener = v -> {
        // Cancel, or any button while no delegate is set (as after the dialog is recreated),
        // closes the menu without calling actionSelected.
        if (v == btnCancel || delegate == null) {
            dismiss();
            return;
        }

        if (v == btnCopy) {
            delegate.actionSelected(Action.COPY, timeLineItem);
        } else if (v == btnHighlight) {
            // Sends the opposite of the current state; for example, a highlighted entry yields
            // UNHIGHLIGHT.
            delegate.actionSelected(this.timeLineItem.isHighlighted() ? Action.UNHIGHLIGHT : Action.HIGHLIGHT, timeLineItem);
        } else if (v == btnShare) {
            delegate.actionSelected(Action.SHARE, timeLineItem);
        }

        dismiss();
    };

    @Override
    public void dismiss() {
        // Reports dismissed for button closes; a cancel from an outside tap skips this method and
        // is reported by onDestroy.
        super.dismiss();

        if (delegate != null) {
            delegate.dismissed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also fires after a dismiss, so a delegate can receive dismissed twice for one menu.
        if (delegate != null) {
            delegate.dismissed();
        }
    }
}
