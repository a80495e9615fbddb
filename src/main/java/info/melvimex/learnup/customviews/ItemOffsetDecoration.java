/*
 * Pads every RecyclerView item by space on all four sides. Once setGridLayout has been called,
 * edge items get edgeSpace on their outer side instead.
 */
package info.melvimex.learnup.customviews;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private boolean gridLayout = false;
    private int mColumnSize = 0;
    private int mEdgeSpace = 0;

    public ItemOffsetDecoration(int space) {
        this.space = space;
    }

    /**
     * columnSize must be nonzero because it becomes the modulus below. The method returns this so
     * that it can be chained onto the constructor.
     */
    public ItemOffsetDecoration setGridLayout(int columnSize, int edgeSpace) {
        mColumnSize = columnSize;
        mEdgeSpace = edgeSpace;
        gridLayout = true;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        outRect.top = space;

        // Handle edge space for grid layout
        int position = parent.getChildLayoutPosition(view);
        if (gridLayout) {
            // With two columns, even positions get edgeSpace on the left and odd positions get it
            // on the right. A position of -1 matches neither branch.
            if (position % mColumnSize == 0) {
                outRect.left = mEdgeSpace;
            } else if (position % mColumnSize == 1) {
                outRect.right = mEdgeSpace;
            }
        }
    }
}
