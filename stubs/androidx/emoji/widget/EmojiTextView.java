// Replacement for androidx.emoji's EmojiTextView (androidx.emoji:emoji, not served by any
// registry): a plain AppCompatTextView; the platform fonts draw the emoji.
package androidx.emoji.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class EmojiTextView extends AppCompatTextView {

    public EmojiTextView(Context context) {
        super(context);
    }
}
