/*
 * Plain value object carrying a single unread-notification flag with no JSON annotations. It has
 * no no-argument constructor, so the flag must be given when it is created.
 */
package info.melvimex.learnup.models;

public class UnreadNotifsEvent {
    private boolean haveUnreadNotification;

    public UnreadNotifsEvent(boolean haveUnreadNotification) {
        this.haveUnreadNotification = haveUnreadNotification;
    }

    public boolean isHaveUnreadNotification() {
        return haveUnreadNotification;
    }

    public void setHaveUnreadNotification(boolean haveUnreadNotification) {
        this.haveUnreadNotification = haveUnreadNotification;
    }
}
