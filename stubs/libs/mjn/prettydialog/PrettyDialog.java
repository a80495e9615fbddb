// Replacement for PrettyDialog (libs.mjn.prettydialog, not served by any registry): a Dialog built
// in code with a tinted icon, a title, a message and coloured buttons. Like the library, a button
// does not dismiss the dialog by itself.
package libs.mjn.prettydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class PrettyDialog extends android.app.Dialog {

    private final LinearLayout content;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(16);
        content.setPadding(pad, pad, pad, pad);
        // The icon stays hidden until setIcon is called, whereas the library's dialog shows its
        // default close icon when no icon is set.
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(18);
        message = new TextView(context);
        for (View v : new View[]{icon, title, message}) {
            v.setVisibility(View.GONE);
            content.addView(v);
        }
        setContentView(content);
    }

    public PrettyDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog setIcon(Integer iconRes, Integer tintColorRes, PrettyDialogCallback callback) {
        icon.setImageResource(iconRes);
        icon.setColorFilter(ContextCompat.getColor(getContext(), tintColorRes));
        icon.setOnClickListener(v -> callback.onClick());
        icon.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog addButton(String text, Integer textColorRes, Integer backgroundColorRes, PrettyDialogCallback callback) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        button.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        int pad = dp(12);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> callback.onClick());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        content.addView(button, params);
        return this;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
