/*
 * A title bar that inflates its own layout and takes its title from the toolbarTitle XML
 * attribute. Its back button triggers the back handling of the Activity that hosts it.
 */
package info.melvimex.learnup.customviews;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import info.melvimex.learnup.R;

public class Toolbar extends ConstraintLayout {

    View mainView;
    public TextView txtTitle;
    ImageView btnBack;

    public Toolbar(Context context) {
        super(context);

        inflate(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, attrs);
    }

    private void inflate(final Context context, AttributeSet attrs) {

        // The layout is attached to this view, so mainView is the Toolbar itself.
        mainView = LayoutInflater.from(context).inflate(R.layout.view_toolbar, this);

        btnBack = mainView.findViewById(R.id.btnBack);
        txtTitle = mainView.findViewById(R.id.txtTitle);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Toolbar, 0, 0);
        if(attrs != null) {
            try {
                // getString gives null when the attribute is not set, which leaves the title
                // empty.
                txtTitle.setText(typedArray.getString(R.styleable.Toolbar_toolbarTitle));
            } finally {
                typedArray.recycle();
            }
        }

        btnBack.setOnClickListener(v -> {

            // The view's context may wrap the Activity, for example as a themed context. The loop
            // therefore walks the chain of base contexts until an Activity turns up.
            Context context2 = getContext();
            while (context2 instanceof ContextWrapper) {
                if (context2 instanceof Activity) {
                    ((Activity)context2).onBackPressed();
                    break;
                }
                // If no Activity is found, the loop ends as soon as a context is not a
                // ContextWrapper, and the click does nothing.
                context2 = ((ContextWrapper)context2).getBaseContext();
            }
        });
    }
}
