/*
 * Has no fields or methods, so only its type carries meaning.
 */
package info.melvimex.learnup.models;

public class NotificationRead {
}
