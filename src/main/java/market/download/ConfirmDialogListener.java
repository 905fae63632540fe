/*
 * Bridges a dialog's click and dismiss events to a ConfirmCallback; callers set the public fields
 * before the dialog is shown.
 */
package market.download;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public ConfirmCallback callback;
    public boolean notifyOnDismiss;
    public int resultCode;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ConfirmCallback cb = this.callback;
            int code = this.resultCode;
            // Confirmation fires only for resultCode -3 or -2. Clearing notifyOnDismiss afterwards
            // keeps the dismissal that follows the click from also reporting onDismissed.
            if (cb != null && (code == -3 || code == -2)) {
                cb.onConfirm();
                this.notifyOnDismiss = false;
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ConfirmCallback callback = this.callback;
        if (callback != null && this.notifyOnDismiss) {
            callback.onDismissed();
        }
    }
}
