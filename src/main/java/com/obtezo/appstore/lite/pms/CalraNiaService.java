/*
 * Android bound service whose binder is a MigrateServiceCallback built once per service instance
 * and handed to every client that binds.
 */
package com.obtezo.appstore.lite.pms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.quadatix.MigrateServiceCallback;

public final class CalraNiaService extends Service {
    public static final int DEFAULT_FLAG;
    public final MigrateServiceCallback binder;

    static {
        DEFAULT_FLAG = 0;
    }

    public CalraNiaService() {
        MigrateServiceCallback callback = new MigrateServiceCallback(0);
        // Expose the binder under the IInstallManager descriptor
        callback.attachInterface(callback, "com.huawei.android.content.pm.IInstallManager");
        this.binder = callback;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }
}
