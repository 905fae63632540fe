/*
 * Receives IDownloadService transactions and reads each call's arguments from the Parcel. For
 * every call except registerCallback it looks up a DownloadTask through DownloadEventManager and
 * posts it to handler as a Message whose what names the action. handler and feedbackRef are public
 * fields used as they are, so whoever creates the binder has to assign both before the first
 * transaction. registerCallback only stores the caller's Messenger in feedbackRef.
 */
package app.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;

import app.download.manage.DownloadEventManager;
import app.download.manager.FeedbackActivityRef;
import app.download3.DownloadTask;
import app.util2.AppLog;

import com.obtezo.appstore.lite.apprestore.util.AppEventHandler;
import com.obtezo.appstore.lite.download.service.DownloadInfoBean;

/**
 * RuntimeService's binder of IDownloadService: the transactions DownloadServiceProxy sends become
 * messages to the service's user handler, and the registered Messenger is where the event manager's
 * dispatcher posts the download events back to the screen.
 */
public final class DownloadServiceBinder extends Binder implements DownloadService {
    /**
     * Both sides write and enforce this token; enforceInterface throws SecurityException when a
     * Parcel carries another one.
     */
    static final String DESCRIPTOR = "com.obtezo.appstore.lite.download.service.IDownloadService";

    public AppEventHandler handler;
    public FeedbackActivityRef feedbackRef;

    public DownloadServiceBinder() {
        // attachInterface lets queryLocalInterface return this object to callers in the same
        // process, so their calls skip the Parcel.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case 1:
                data.enforceInterface(DESCRIPTOR);
                registerCallback(data.readStrongBinder());
                reply.writeNoException();
                return true;
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                // The Parcel holds a presence int, then the bean when that int is non-zero, then
                // the type int; the proxy has to write them in that order.
                DownloadInfoBean bean = data.readInt() != 0 ? DownloadInfoBean.CREATOR.createFromParcel(data) : null;
                updateInfo(data.readInt(), bean);
                reply.writeNoException();
                // After updateInfo the bean goes back in the reply behind its own presence int,
                // written with flag 1, PARCELABLE_WRITE_RETURN_VALUE.
                if (bean != null) {
                    reply.writeInt(1);
                    bean.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
            case 3: {
                data.enforceInterface(DESCRIPTOR);
                // taskId comes before the status in the Parcel, the reverse of setStatus's
                // parameter order.
                String taskId = data.readString();
                setStatus(data.readInt(), taskId);
                reply.writeNoException();
                return true;
            }
            case 4:
                data.enforceInterface(DESCRIPTOR);
                cancelTask(data.readString());
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                deleteTask(data.readString());
                reply.writeNoException();
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    /** type 1: the user started the download, 0: it was started for him. */
    @Override
    public void updateInfo(int type, DownloadInfoBean bean) {
        if (bean == null) {
            AppLog.logWarnWithTag("RuntimeService", "updateInfo return>>>>>bean is null");
            return;
        }
        // Only type 1 becomes true; 0 and every other value pass false. A null result posts
        // nothing.
        DownloadTask info = DownloadEventManager.getInstance().checkDownloadEvent(bean.toTaskInfo(), type == 1);
        if (info != null) {
            send(2, type, info);
        }
    }

    /** A Messenger's binder; null stops the events. */
    @Override
    public void registerCallback(IBinder callback) {
        // Each call wraps the binder in a new Messenger and replaces the previous target.
        feedbackRef.target = callback == null ? null : new Messenger(callback);
    }

    /** Pauses the task. */
    @Override
    public void cancelTask(String taskId) {
        send(3, 0, DownloadEventManager.getInstance().getEventInfo(taskId));
    }

    /** Cancels the task and deletes its file. */
    @Override
    public void deleteTask(String taskId) {
        send(4, 0, DownloadEventManager.getInstance().getEventInfo(taskId));
    }

    /** Starts or resumes the task; status 1 when the user asked for it. */
    @Override
    public void setStatus(int status, String taskId) {
        send(2, status, DownloadEventManager.getInstance().getEventInfo(taskId));
    }

    private void send(int what, int arg1, DownloadTask info) {
        if (info == null) {
            AppLog.logWarnWithTag("RuntimeService", "event " + what + " return>>>>>task is unknown");
            return;
        }
        // obtainMessage puts the task in obj; arg1 carries the type or status for what 2, and 0
        // for what 3 and 4, which come from cancelTask and deleteTask.
        Message msg = handler.obtainMessage(what, info);
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }
}
