/*
 * Item decoration that draws a horizontal divider drawable between neighbouring children and
 * reserves space for it. getItemOffsets gives every item bottomSpace below it. Every adapter
 * position except 0 also gets the divider height plus topSpace above it. onDraw places each
 * divider half of bottomSpace under the child above, inset by the horizontal margins. The margins
 * are turned into pixels once in the constructor, while the two spaces are stored in dp and
 * converted on each use.
 */
package info.melvimex.learnup.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import info.melvimex.learnup.R;
import info.melvimex.learnup.utils.ViewUtils;

public class BasicItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int leftMargin = 0;
    private int rightMargin = 0;
    private int bottomSpace = 0;
    private int topSpace = 0;

    public BasicItemDecoration(Context context, int leftMarginDp, int rightMarginDp) {
        this.leftMargin = ViewUtils.dpTopixel(context, leftMarginDp);
        this.rightMargin = ViewUtils.dpTopixel(context, rightMarginDp);
        mDivider = context.getResources().getDrawable(R.drawable.divider);
    }

    /**
     * Both setters take dp values and return this for chaining.
     */
    public BasicItemDecoration setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
        return this;
    }

    public BasicItemDecoration setTopSpace(int topSpace) {
        this.topSpace = topSpace;
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;

        int childCount = parent.getChildCount();
        // Stops one short of the last child, so no divider is drawn below the last visible item.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Example: bottomSpace 16 at density 2 is 32 px, so the divider's top sits 16 px below
            // the child's bottom margin, centred in the reserved gap.
            int top = child.getBottom() + params.bottomMargin + ViewUtils.dpTopixel(parent.getContext(), bottomSpace) / 2;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the first too, gets bottomSpace below it.
        outRect.bottom = ViewUtils.dpTopixel(view.getContext(), bottomSpace);
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        outRect.top = mDivider.getIntrinsicHeight() + ViewUtils.dpTopixel(view.getContext(), topSpace);
    }
}
