/*
 * Outcome of a confirmation dialog, driven by ConfirmDialogListener: confirmed, or dismissed
 * unconfirmed.
 */
package market.download;

public interface ConfirmCallback {
    void onConfirm();

    void onDismissed();
}
