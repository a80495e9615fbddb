// Replacement for PrettyDialog's PrettyDialogCallback (libs.mjn.prettydialog, not served by any
// registry): called when the dialog's icon or a button is tapped.
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
