// Stand-in for the OneSignal 3.x SDK (com.onesignal:OneSignal, not served by any registry): the
// init builder the application calls. No push service is reached, so no notification is ever
// received or opened and the handler is not kept.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            return this;
        }

        public void init() {
        }
    }
}
