/*
 * Full-screen, transparent dialog that asks for a team code. onCreateDialog builds a window with
 * no title, resize-on-keyboard input mode and a custom animation, and onCreateView inflates and
 * binds the layout shown in it. The back button dismisses. The join button passes a non-empty code
 * to the listener given to setListener and then dismisses, or shows an empty-field error on the
 * code input.
 */
package info.melvimex.learnup.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.learnup.app.R;

public class JoinTeamDialogFragment extends AppCompatDialogFragment {


    @BindView(R.id.back_btn)
    CardView backBtn;
    @BindView(info.melvimex.learnup.R.id.image_view)
    ImageView imageView;
    @BindView(info.melvimex.learnup.R.id.title_tv)
    TextView titleTv;
    @BindView(info.melvimex.learnup.R.id.desc_tv)
    TextView descTv;
    @BindView(info.melvimex.learnup.R.id.team_code_et)
    CustomEditText teamCodeEt;
    @BindView(info.melvimex.learnup.R.id.join_btn)
    CardView joinBtn;

    private Unbinder unbinder;
    /**
     * Must be set before join is tapped with a non-empty code, because it is called without a null
     * check.
     */
    private JoinTeamListener listener;

    public void setListener(JoinTeamListener listener) {
        this.listener = listener;
    }

    public interface JoinTeamListener {
        void onJoinTeamClicked(String teamCode);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty match-parent layout used as the first content; the view returned by
        // onCreateView is set on this dialog later.
        RelativeLayout content = new RelativeLayout(getActivity());
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Resize mode lets the layout shrink while the keyboard is open, so the code field and the
        // join button stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With a transparent background and a match-parent window, the inflated layout draws the
        // whole screen itself.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = info.melvimex.learnup.R.style.CustomDialogTheme;
        return dialog;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(info.melvimex.learnup.R.layout.dialog_fragment_join_team, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.back_btn, info.melvimex.learnup.R.id.join_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                dismiss();
                break;
            case info.melvimex.learnup.R.id.join_btn:
                // Only emptiness is checked, so a code made of spaces is accepted and passed on
                // unchanged.
                if (!TextUtils.isEmpty(teamCodeEt.getEditText().getText())) {
                    listener.onJoinTeamClicked(teamCodeEt.getEditText().getText().toString());
                    dismiss();
                } else {
                    teamCodeEt.setError(getResources().getString(info.melvimex.learnup.R.string.error_empty));
                }
                break;
        }
    }
}
