/*
 * Handles a tapped push notification by bringing HomeActivity forward, passing a fromNotification
 * flag and, when present, the courseId from the payload's additional data.
 */
package info.melvimex.learnup.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import info.melvimex.learnup.ui.HomeActivity;

import org.json.JSONObject;

public class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it; REORDER_TO_FRONT brings a running HomeActivity forward instead of
        // stacking another.
        Intent intent = new Intent(FacebookSdk.getApplicationContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (data != null) {
            // A missing key yields null, and both null and empty values leave the courseId extra
            // unset.
            String courseId = data.optString("courseId", null);
            intent.putExtra("fromNotification", true);

            if (!TextUtils.isEmpty(courseId)) {
                intent.putExtra("courseId", courseId);
            }
        }
        FacebookSdk.getApplicationContext().startActivity(intent);
    }
}
