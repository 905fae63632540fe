/*
 * RuntimeHandler's modes other than 0, which the shrinker had merged into
 * app/download/manager/RuntimeHandler.kt: the scanning SDK's Wi-Fi detect results (mode 1), its VMS
 * client results (mode 2) and its task finish callback (other modes). They read SDK classes under
 * shrunk names (pelmelix.core.ao, f7_2, k6_2, pelmelix.bg.module.wifidetect) that no file holds, and
 * nothing in the app makes a RuntimeHandler in these modes, so this file stays out of the build
 * (build-excludes.txt).
 */
package app.download.manager

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import pelmelix.bg.module.wifidetect.IWifiBatchDetectListener
import pelmelix.bg.module.wifidetect.IWifiDetectListener
import pelmelix.core.a8_2
import pelmelix.core.ao
import pelmelix.core.f7_2
import pelmelix.core.k6_2

/**
 * mode 1 - wifi detect result
 * mode 2 - VMS SDK client result
 * other - task finish callback
 */
class RuntimeHandlerSdkModes(looper: Looper, val mode: Int) : Handler(looper) {
    /**
     * Each message is routed by the mode fixed at construction and then by msg.what, so one
     * handler class serves three message sources; an unknown what is ignored silently in mode 1
     * and in the other modes, and only mode 2 logs it.
     */
    override fun handleMessage(msg: Message) {
        when (mode) {
            1 -> {
                // 4097 carries one result in arg1; 4098 carries a batch as an int array under
                // "RET". A null listener is skipped.
                if (msg.what == 4097) {
                    a8_2.a(
                        "WifiDetectManager",
                        ("onResult-CLOUND_CHECK:[" + msg.arg1 + "]") as Any
                    )
                    (msg.obj as IWifiDetectListener?)?.onResult(msg.arg1)
                } else if (msg.what == 4098) {
                    (msg.obj as IWifiBatchDetectListener?)?.onResult(msg.data.getIntArray("RET"))
                }
            }

            // Mode 2 acts only on what 11; every other what only writes the error log line.
            2 -> when (msg.what) {
                11 -> {
                    // The Bundle keys are "type" and "appid", whatever the local names say; a
                    // missing key gives 0 from getInt and null from getString, and both are passed
                    // on as they are.
                    val result_package = msg.data.getInt("type")
                    val file_path = msg.data.getString("appid")
                    try {
                        // The instance returned by f7_2.a() turns the pair into a value that the
                        // static f7_2.a takes; an Exception from either call ends up in the catch
                        // below.
                        f7_2.a(f7_2.a().a(result_package, file_path))
                    } catch (e: Exception) {
                        Log.e("VMS_IDLG_SDK_Client", "readException:$e")
                        e.printStackTrace()
                    }
                    // Runs after the try/catch so a waiting thread is woken even when reading the
                    // result fails.
                    run {
                        // notify must hold the same monitor that is locked here, or it throws
                        // IllegalMonitorStateException.
                        synchronized(f7_2.b()) { (f7_2.b() as java.lang.Object).notify() }
                    }
                }

                else -> Log.e("VMS_IDLG_SDK_Client", "message type valid")
            }

            else -> if (msg.what == 11) {
                try {
                    // Expected layout: [task, int, int, int]. k6_2 handlers get task.e as the last
                    // argument, others get task.d. Any failure is swallowed so a malformed message
                    // cannot break the looper.
                    val params: Array<Any> = msg.obj as Array<Any>
                    // A params array shorter than four elements, or one with mistyped elements,
                    // throws here or below, and no callback is made.
                    val task = params[0] as ao
                    val handler = task.g
                    // A task whose g is null finishes with no callback at all.
                    if (handler != null) {
                        // Both callbacks take task.h first and then params[1], params[2] and
                        // params[3] in that order; only the last argument differs by handler type.
                        if (handler is k6_2) handler.a(
                            task.h,
                            params[1] as Int,
                            params[2] as Int,
                            params[3] as Int,
                            task.e
                        )
                        else handler.onFinish(
                            task.h,
                            params[1] as Int,
                            params[2] as Int,
                            params[3] as Int,
                            task.d
                        )
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }
}
