// Replacement for EasyFlipView (com.wajahatkarim3:EasyFlipView, not served by any registry): a
// FrameLayout whose two children are the back side (first) and the front side (second); it shows
// the front first and flips by swapping them, with a short turn when animated.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {

    public enum FlipState {
        FRONT_SIDE, BACK_SIDE
    }

    private FlipState flipState = FlipState.FRONT_SIDE;
    private int flipDuration = 400;

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public boolean isBackSide() {
        return flipState == FlipState.BACK_SIDE;
    }

    public void setFlipDuration(int flipDuration) {
        this.flipDuration = flipDuration;
    }

    public void flipTheView() {
        flipTheView(true);
    }

    public void flipTheView(boolean withAnimation) {
        flipState = isBackSide() ? FlipState.FRONT_SIDE : FlipState.BACK_SIDE;
        showSide();
        if (withAnimation) {
            setRotationY(90f);
            animate().rotationY(0f).setDuration(flipDuration);
        }
    }

    private void showSide() {
        getChildAt(0).setVisibility(isBackSide() ? VISIBLE : INVISIBLE);
        getChildAt(1).setVisibility(isBackSide() ? INVISIBLE : VISIBLE);
    }
}
