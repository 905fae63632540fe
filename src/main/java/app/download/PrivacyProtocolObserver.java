/*
 * ContentObserver that, for type 0, reads the privacy protocol global setting on each change and
 * registers the AGD download callback when the value is 2 and AgdDownloadManager is connected. Any
 * other type falls through to the default onChange. The Handler passed to super picks the thread
 * that onChange runs on.
 */
package app.download;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import app.util2.AppLog;

public final class PrivacyProtocolObserver extends ContentObserver {

    public static final int TYPE_PRIVACY_PROTOCOL = 0;
    public final int observerType;

    public PrivacyProtocolObserver(int type, Handler handler) {
        super(handler);
        this.observerType = type;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (observerType) {
            case TYPE_PRIVACY_PROTOCOL:
                observerHmosFusionPrivacyProtocol();
                break;
            default:
                super.onChange(selfChange);
                break;
        }
    }

    /**
     * Check the authorization status
     */
    private void observerHmosFusionPrivacyProtocol() {
        // Settings.Global.getInt without a default throws when the setting is missing, so result
        // stays -1 in that case or on any other read failure, and registration is skipped.
        int result = -1;
        try {
            result = Settings.Global.getInt(AgdDownloadManager.getAppContext().getContentResolver(),
                    AgdDownloadManager.PRIVACY_PROTOCOL_KEY);

        } catch (Exception e) {
            AppLog.logError("AGDDownloadManager", "observerHmosFusionPrivacyProtocol  getInt error = " + e);
        }
        AppLog.logInfo("AGDDownloadManager", "observerHmosFusionPrivacyProtocol  result = " + result + "  AGDConnect = "
                + AgdDownloadManager.isConnected());

        // Both conditions are required; a value of 2 while AgdDownloadManager is disconnected
        // registers nothing.
        if (result == 2 && AgdDownloadManager.isConnected()) {
            AgdDownloadManager.INSTANCE.registerDownloadCallback();
        }
    }
}
