/*
 * Relays download and restore events to a listener held through a weak reference in mCallback.
 * Each Message is read as three parts: `what` selects the listener method, `obj` carries the
 * DownloadTask or RestoreEventInfo, and `arg1` carries the code passed to the failure and error
 * callbacks. mCallback has no constructor or setter here, so it must be assigned before the first
 * message is handled, because it is dereferenced without a null check. When the listener has
 * already been collected, the message is logged and dropped.
 */
package app.download2;

import android.os.Handler;
import android.os.Message;

import app.download3.DownloadTask;
import app.download3.RestoreEventInfo;
import app.util2.AppLog;

import java.lang.ref.WeakReference;

import listener.DownloadListener2;

public final class DownloadHandler extends Handler {

    /**
     * The referent must implement DownloadListener2, because every case casts it to that type; any
     * other type throws ClassCastException on the first dispatched message.
     */
    public WeakReference mCallback;

    @Override
    public final void handleMessage(Message msg) {
        // The weak reference lets the listener be garbage-collected while messages are still
        // queued; such late messages are ignored instead of reaching a dead listener.
        if (mCallback.get() == null) {
            AppLog.logWarnWithTag("a", "handleMessage return>>>>>" + "mCallback.get() is null");
            return;
        }

        int what = msg.what;
        int arg1 = msg.arg1;
        Object obj = msg.obj;
        // If obj is neither type, both locals stay null and the selected callback receives null;
        // for example, what=1 with a RestoreEventInfo payload calls onDownloadStart(null).
        DownloadTask task = null;
        RestoreEventInfo restoreEventInfo = null;
        if (obj instanceof DownloadTask) {
            task = (DownloadTask) obj;
        } else if (obj instanceof RestoreEventInfo) {
            restoreEventInfo = (RestoreEventInfo) obj;
        }

        // 1-10 carry a download task, 11-18 carry a restore event
        switch (what) {
            case 1:
                ((DownloadListener2) mCallback.get()).onDownloadStart(task);
                break;
            case 2:
                ((DownloadListener2) mCallback.get()).onDownloadProgress(task);
                break;
            case 3:
                ((DownloadListener2) mCallback.get()).onDownloadPause(task);
                break;
            case 4:
                ((DownloadListener2) mCallback.get()).onDownloadFailed(task, arg1);
                break;
            case 5:
                ((DownloadListener2) mCallback.get()).onDownloadError(task, arg1);
                break;
            case 6:
                ((DownloadListener2) mCallback.get()).onDownloadComplete(task);
                break;
            case 7:
                ((DownloadListener2) mCallback.get()).onInstalling(task);
                break;
            case 8:
                ((DownloadListener2) mCallback.get()).onInstallFailed(task, arg1);
                break;
            case 9:
                ((DownloadListener2) mCallback.get()).onInstallError(task, arg1);
                break;
            case 10:
                ((DownloadListener2) mCallback.get()).onInstallSuccess(task);
                break;
            case 11:
                ((DownloadListener2) mCallback.get()).onRestoreInit(restoreEventInfo);
                break;
            case 12:
                ((DownloadListener2) mCallback.get()).onRestoreWaiting(restoreEventInfo);
                break;
            case 13:
                ((DownloadListener2) mCallback.get()).onRestoring(restoreEventInfo);
                break;
            case 14:
                ((DownloadListener2) mCallback.get()).onRestoreSuccess(restoreEventInfo);
                break;
            case 15:
                ((DownloadListener2) mCallback.get()).onRestoreRetry(restoreEventInfo);
                break;
            case 16:
                ((DownloadListener2) mCallback.get()).onRestoreFailed(restoreEventInfo);
                break;
            case 17:
                ((DownloadListener2) mCallback.get()).onRestoreContinue(restoreEventInfo);
                break;
            case 18:
                ((DownloadListener2) mCallback.get()).onResetNotDownload(restoreEventInfo);
                break;
            default:
                // Any `what` outside 1..18 goes to the base Handler, whose default handleMessage
                // does nothing.
                super.handleMessage(msg);
        }
    }
}
