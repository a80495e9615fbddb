// Replacement for CardStackView 2.x's Direction (not served by any registry): swipe directions.
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.List;

public enum Direction {
    Left, Right;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
}
