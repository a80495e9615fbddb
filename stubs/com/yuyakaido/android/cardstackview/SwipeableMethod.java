// Replacement for CardStackView 2.x's SwipeableMethod (not served by any registry): how cards may
// be swiped.
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    Automatic
}
