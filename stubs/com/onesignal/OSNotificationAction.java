// Stand-in for OneSignal 3.x's OSNotificationAction (not served by any registry).
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType {
        Opened
    }

    public ActionType type;
}
