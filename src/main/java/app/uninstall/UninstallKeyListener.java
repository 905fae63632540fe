/*
 * Dialog key listener that, on the back key, posts TRUE under FINISH_UNINSTALL_MANAGE on the
 * LiveBus and consumes the key; other keys pass through unhandled.
 */
package app.uninstall;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.livebus.LiveBus;


public final class UninstallKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        LiveBus.postEvent(Boolean.TRUE, "FINISH_UNINSTALL_MANAGE");
        return true;
    }
}
