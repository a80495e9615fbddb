// Stand-in for OneSignal 3.x's OSNotificationOpenResult (not served by any registry): the opened
// notification and the action that opened it.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
