package info.melvimex.learnup.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Changing parent scroll view orientation while scrolling RecyclerView
 */
public class OrientationAwareRecyclerView extends RecyclerView {
    private float lastX = 0f;
    private float lastY = 0f;
    /**
     * True while dragging or settling. The scroll listener below keeps it in sync.
     */
    private boolean scrolling = false;

    public OrientationAwareRecyclerView(Context context) {
        this(context, null);
    }

    public OrientationAwareRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrientationAwareRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        boolean intercept;

        LayoutManager lm = getLayoutManager();
        // Without a layout manager there is no axis to compare, so the base behaviour applies.
        if (lm == null) {
            return super.onInterceptTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();

                // If a scrolling was going, send ACTION_UP and pass normally the event
                if (scrolling) {
                    // The recyclerview is scrolling, so stop it!
                    MotionEvent e1 = MotionEvent.obtain(e);
                    // The base class gets an up-event copy of this down, and the original event
                    // stays unchanged.
                    e1.setAction(MotionEvent.ACTION_UP);
                    return super.onInterceptTouchEvent(e1);
                }

                intercept = true;
                break;

            case MotionEvent.ACTION_MOVE:
                float dX = Math.abs(e.getX() - lastX);
                float dY = Math.abs(e.getY() - lastY);
                // Intercept only when the dominant axis is one the list can scroll. For example,
                // dX 30 and dY 10 on a vertical list gives false, so the parent keeps the drag.
                intercept = dY > dX ? lm.canScrollVertically() : lm.canScrollHorizontally();
                break;

            default:
                // Other actions go to the base class unchanged.
                intercept = true;
        }

        /* If the event is not intercept, don't allow the recyclerview */
        /* to get it. If the event is intercepted, call the base class */
        /* to get intercepted too */
        return intercept ? super.onInterceptTouchEvent(e) : false;
    }
}
