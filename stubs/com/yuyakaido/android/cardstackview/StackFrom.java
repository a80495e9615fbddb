// Replacement for CardStackView 2.x's StackFrom (not served by any registry): where the cards
// behind the top one show.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None, Bottom
}
