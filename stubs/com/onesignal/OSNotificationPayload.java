// Stand-in for OneSignal 3.x's OSNotificationPayload (not served by any registry): the custom data
// sent with the notification.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
