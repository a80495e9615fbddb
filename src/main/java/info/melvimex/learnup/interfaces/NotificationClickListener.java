/*
 * Callback receiving the notification the user clicked.
 */
package info.melvimex.learnup.interfaces;

import info.melvimex.learnup.models.Notification;

public interface NotificationClickListener {
    void onNotificationClicked(Notification notification);
}
