/*
 * Lazily created singleton that keeps the Context from its first getInstance call; later calls
 * return the same instance and ignore their argument. sendEvent puts the key and value into a new
 * Bundle as one string entry.
 */
package info.melvimex.learnup.utils;

import android.content.Context;
import android.os.Bundle;

public class AnalyticHelper {
    private static AnalyticHelper analyticHelper;
    private Context context;

    private AnalyticHelper (Context context){
        this.context = context;
    }

    public static AnalyticHelper getInstance(Context context){
        if(analyticHelper == null){
            analyticHelper = new AnalyticHelper(context);
        }
        return analyticHelper;
    }

    public void sendEvent(String key, String value){
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
    }
}
