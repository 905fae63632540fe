/*
 * Logs an HTTP result at info level under the BaseJavaCrashHandler tag: "start success", or "start
 * error" followed directly by the error message.
 */
package app.crashreport;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;

public final class StartLogCallback implements HttpUtil.ResponseCallBack {
    @Override
    public final void onError(int errorCode, String errorMessage) {
        Logger.i("BaseJavaCrashHandler", "start error" + errorMessage);
    }

    @Override
    public final void onSuccess(String response) {
        Logger.i("BaseJavaCrashHandler", "start success");
    }
}
