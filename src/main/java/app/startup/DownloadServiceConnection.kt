/*
 * Mirrors a service binding's state into AppInitializer.initialized, true on connect and false on
 * disconnect, logging each change.
 */
package app.startup

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import app.util2.AppLog

class DownloadServiceConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        AppInitializer.initialized = true
        AppLog.logInfoWithTag("e", "Service connected")
    }

    override fun onServiceDisconnected(name: ComponentName) {
        AppInitializer.initialized = false
        AppLog.logInfoWithTag("e", "Service disconnected")
    }
}
