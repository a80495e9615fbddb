// Stand-in for OneSignal 3.x's OSNotification (not served by any registry).
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
