/*
 * Makes RecyclerView smooth scrolls move at a set pace per inch of screen. smoothScrollToPosition
 * builds a LinearSmoothScroller whose speed comes from MILLISECONDS_PER_INCH and the screen
 * density, then starts it toward the requested position.
 */
package info.melvimex.learnup.customviews;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom Linear layout for RecyclerView
 */
public class CustomLayoutManager extends LinearLayoutManager {

    /**
     * Time taken to scroll one inch; a larger value gives slower scrolls.
     */
    private static final float MILLISECONDS_PER_INCH = 150f;
    private Context mContext;

    public CustomLayoutManager(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction toward the target comes from this layout manager's orientation and
                // current position.
                return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel. On a 480 dpi screen, 150 / 480 = 0.3125, so a
                // 1000 px scroll takes about 312 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
