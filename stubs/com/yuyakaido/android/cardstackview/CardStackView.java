// Replacement for CardStackView 2.x (com.yuyakaido.android:card-stack-view, not served by any registry):
// the RecyclerView that holds the card stack; CardStackLayoutManager does the stacking.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
