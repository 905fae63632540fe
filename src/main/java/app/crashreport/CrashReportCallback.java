/*
 * Forwards each HttpUtil response, error code and message or success body, unchanged to the d
 * member of the wrapped CrashReportRunnable, so that member receives the HTTP outcome.
 */
package app.crashreport;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.crash.CrashReportRunnable;

public final class CrashReportCallback implements HttpUtil.ResponseCallBack {
    public final CrashReportRunnable reportRunnable;

    public CrashReportCallback(CrashReportRunnable reportRunnable) {
        this.reportRunnable = reportRunnable;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        reportRunnable.d.onError(errorCode, errorMessage);
    }

    @Override
    public final void onSuccess(String response) {
        reportRunnable.d.onSuccess(response);
    }
}
