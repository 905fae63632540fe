/*
 * Stands in for the AppGallery SDK's IDownloadCallback
 * (com.huawei.appmarket.service.externalservice.distribution.download), the client of another
 * program (AppGallery): what the app registers to hear of its download tasks, written from its
 * callers. appType 2 is a download (status 1 started, 2 downloading, 6 paused, ...), 1 an install.
 */
package com.huawei.appmarket.service.externalservice.distribution.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDownloadCallback extends IInterface {
    /** The key the callback is registered under (one callback a key). */
    String getDownloadRegisterKey();

    void refreshAppStatus(String packageName, int appType, int status, int progress);

    abstract class Stub extends Binder implements IDownloadCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
