/*
 * Static helpers for screen sizes and input checks: a density-based dp-to-pixel conversion, the
 * display's width in pixels, and an e-mail format test against Android's built-in address pattern.
 */
package info.melvimex.learnup.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.util.TypedValue;

public class ViewUtils {

    /**
     * Converts dp to pixels with the screen density, dropping any fraction.
     */
    public static int dpTopixel(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isValidEmail(CharSequence email) {
        // matches() needs the whole sequence to fit the pattern, so text with extra leading or
        // trailing characters fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
