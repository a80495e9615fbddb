/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers three reading speeds
 * and a cancel button. One shared click listener maps the tapped button to a speed multiplier and
 * a label, passes both to the optional Delegate, then dismisses; cancel dismisses without a
 * callback. Callers set the delegate through setDelegate, which returns the dialog for chaining,
 * before showing it. Window styling is split: onStart sets the animation and clears backgrounds,
 * and onResume sets width, margins and gravity.
 */
package info.melvimex.learnup.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import info.melvimex.learnup.R;

public class ReadingSpeedDialog extends AppCompatDialogFragment {

    private Button btnFast, btnNormal, btnSlow;
    private Button btnCancel;

    private Delegate delegate;
    /**
     * Buttons are matched by reference to the fields set in onViewCreated. For example, btnSlow
     * yields 0.7 and "slow", and a view matching none keeps the defaults 1.0 and an empty label.
     */
    private View.OnClickListener clickListener = view -> {
        if (view == btnCancel) {
            dismiss();
        } else {
            double speed = 1.0;
            String speedName = "";
            if (view == btnFast) {
                speed = 1.3;
                speedName = "fast";
            } else if (view == btnNormal) {
                speed = 1.0;
                speedName = "normal";
            } else if (view == btnSlow) {
                speed = .7;
                speedName = "slow";
            }
            // Without a delegate, a choice just closes the dialog.
            if (delegate != null) delegate.readingSpeedSelected(speed, speedName);

            dismiss();
        }
    };

    public ReadingSpeedDialog setDelegate(Delegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public void onStart() {
        if (getDialog() == null) {
            return;
        }
        // Set before super.onStart(), which shows the dialog, so the style is in place for the
        // entry animation.
        getDialog().getWindow().setWindowAnimations(R.style.CustomDialogAnimation);
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(null);
        getView().setBackground(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the window exists, widening it to the screen with no margins and anchoring it
        // to the bottom edge.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.horizontalMargin = 0.0f;
        params.verticalMargin = 0.0f;
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the view to its window itself.
        return inflater.inflate(R.layout.fragment_reading_speed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.TRANSPARENT);

        btnFast = view.findViewById(R.id.btnFast);
        btnNormal = view.findViewById(R.id.btnNormal);
        btnSlow = view.findViewById(R.id.btnSlow);
        btnCancel = view.findViewById(R.id.btnCancel);

        btnFast.setOnClickListener(clickListener);
        btnNormal.setOnClickListener(clickListener);
        btnSlow.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

    }

    /**
     * playbackSpeed is 0.7, 1.0 or 1.3 from the buttons, and selectedText is the matching label.
     */
    public interface Delegate {
        void readingSpeedSelected(double playbackSpeed, String selectedText);
    }
}
