/*
 * An image view with rounded corners whose height is always set equal to its measured width, so it
 * forms a square sized by its width.
 */
package info.melvimex.learnup.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class SquareCustomWidthRoundedImageView extends RoundedImageView {

    public SquareCustomWidthRoundedImageView(Context context) {
        super(context);
    }

    public SquareCustomWidthRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCustomWidthRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set the width as before and set height to the same
        int width = getMeasuredWidth();
        // For example, with a measured width of 200 px the view becomes 200 by 200, whatever
        // height the parent offered.
        setMeasuredDimension(width, width);
    }
}
