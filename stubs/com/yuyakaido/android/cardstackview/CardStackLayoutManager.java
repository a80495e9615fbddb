// Replacement for CardStackView 2.x's CardStackLayoutManager (not served by any registry): lays out
// the first visibleCount cards on top of each other, position 0 on top, the cards behind it scaled
// down and shifted. Cards advance through adapter changes; swiping is not rebuilt, so the swipe
// settings (the app turns dragging off) are accepted and ignored.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private final float density;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8.0f;
    private float scaleInterval = 0.95f;

    public CardStackLayoutManager(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Added from the back of the stack to the front, so position 0 is drawn last (on top).
        for (int i = Math.min(visibleCount, state.getItemCount()) - 1; i >= 0; i--) {
            View card = recycler.getViewForPosition(i);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            float scale = 1.0f - i * (1.0f - scaleInterval);
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(stackFrom == StackFrom.Bottom ? i * translationInterval * density : 0);
        }
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
    }

    public void setMaxDegree(float maxDegree) {
    }

    public void setDirections(List<Direction> directions) {
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
    }
}
