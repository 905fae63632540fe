/*
 * Runs one of two jobs on the calling thread. Mode 0 focuses a view and opens the keyboard. Any
 * other mode gets a device ID, reads the report URL from an asset, builds a ReportEvent and POSTs
 * it with blocking I/O. On Android's main thread that connection throws
 * NetworkOnMainThreadException, which the catch records as a failed report. Nothing is returned;
 * the outcome shows only in log lines.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import app.download.util.DownloadHelper;
import app.log.UiUtils;
import com.obtezo.appstore.transfer.ui.FileListActivity;
import kotlinx.coroutines.internal.ReportDevice;
import download.DownloadResult;
import report.ReportEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Runnable whose behaviour is picked by the mode passed in: 0 shows the keyboard on a view,
 * and any other value sends a file-transfer result report.
 */
public final class TransferReportTask implements Runnable {
    public final int mode;
    /**
     * Only the report path reads this, and it picks the payload code.
     */
    public final boolean result;
    /**
     * Holds a View for mode 0 and a FileListActivity for any other mode; each path casts it
     * without a check.
     */
    public final KeyEvent.Callback callback;

    /**
     * The arguments come in a different order from the fields: callback, result, mode.
     */
    public TransferReportTask(KeyEvent.Callback callback, boolean result, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Set to 1 only after the POST gets a response code, so the final log line reads failed
        // for every other outcome.
        int reported = 0;
        switch (this.mode) {
            case 0:
                ViewUtils.requestFocusAndShowKeyboard((View) this.callback);
                return;
            default:
                boolean result = this.result;
                KeyEvent.Callback callback = this.callback;
                int sortOrder = FileListActivity.defaultSortOrder;
                // Non-zero modes require the callback to be a FileListActivity; any other callback
                // type makes this cast throw.
                Context activity = (FileListActivity) callback;
                // The holder's udid is sent twice: inside the event as its device and again as the
                // udid request header.
                ReportDevice udidHolder = new ReportDevice();
                udidHolder.udid = "";
                String partnerId = "";
                // Prefer the HarmonyOS UDID, fall back to the Android ID
                try {
                    Class<?> cls = Class.forName("com.huawei.android.os.BuildEx");
                    // For a static method, invoke ignores its first argument, so passing the class
                    // object there has no effect.
                    Object invoke = cls.getMethod("getHarmonyUDID", new Class[0]).invoke(cls, new Object[0]);
                    // A missing class or method lands in the catch below, which falls back to the
                    // Android ID; a null return stays empty with no fallback.
                    partnerId = invoke != null ? invoke.toString() : "";
                } catch (Exception unused) {
                    // Reached on any exception from the lookup or the call, including one thrown
                    // by the method itself and wrapped by invoke.
                    UiUtils.logInfo("[DeviceUtils][getHarmonyUDID] not get udid, next get android id!");
                    try {
                        // A null Android ID becomes an empty string, so partnerId is never null
                        // and the udid header always gets a value.
                        String str = Settings.Secure.getString(activity.getContentResolver(), "android_id");
                        if (str == null) {
                            str = "";
                        }
                        UiUtils.logInfo("[DeviceUtils][getHarmonyUDID] androidId = " + str);
                        partnerId = str;
                    } catch (Exception e) {
                        UiUtils.logInfo("[DeviceUtils][getHarmonyUDID] e = " + e.getMessage());
                    }
                }
                udidHolder.udid = partnerId;
                String url = "";
                // The report endpoint is read from a bundled JSON config
                try (InputStream inputStream = activity.getAssets().open("file_transfer_domain.conf")) {
                    // The whole asset is read in one call sized by available(); a read that
                    // returns fewer bytes only decodes the part received.
                    byte[] buffer = new byte[inputStream.available()];
                    // For an empty asset available() is 0, read returns 0 and the text is empty.
                    // new JSONObject then throws JSONException, which is caught and leaves url
                    // empty.
                    int read = inputStream.read(buffer);
                    url = new JSONObject(new String(buffer, 0, read)).optString("file_transfer_report");
                } catch (IOException | JSONException e) {
                    UiUtils.logInfo("[EventReport][sourceReport]: eventExportUrl is empty!");
                    e.printStackTrace();
                }
                // A missing config file, bad JSON or absent key leaves the URL empty, and the
                // report is skipped without any network call.
                if (!TextUtils.isEmpty(url)) {
                    // The event carries the device holder, a business name and a payload whose
                    // name and code describe the transfer result.
                    ReportEvent event = new ReportEvent(4);
                    event.device = udidHolder;
                    event.business = "BUS_DroiTong";
                    DownloadResult downloadResult = new DownloadResult(3);
                    downloadResult.code = 0;
                    downloadResult.name = "FileTransfer";
                    // This overwrites the 0 set above: true gives 598 and false gives 599.
                    downloadResult.code = result ? 598 : 599;
                    event.payload = downloadResult;
                    // The body is whatever event.toString() returns, sent under a JSON content
                    // type.
                    String jsonData = event.toString();
                    String imei = udidHolder.udid;
                    // A fresh trace ID is made for each report and written to both the request
                    // header and the log lines.
                    String uuid = UUID.randomUUID().toString();
                    // Declared outside the try so the finally block can release whatever
                    // connection was opened.
                    HttpURLConnection uRLConnection = null;
                    try {
                        // A malformed URL or a refused connection throws into the catch below,
                        // leaving reported at 0.
                        uRLConnection = (HttpURLConnection) new URL(url).openConnection();
                        uRLConnection.setRequestMethod("POST");
                        // Android's connection takes a POST body without it; the JVM's needs it.
                        uRLConnection.setDoOutput(true);
                        uRLConnection.setRequestProperty("Content-Type", "application/json");
                        // Every request carries the fresh trace ID, a fixed version string, the
                        // device ID and the model name.
                        uRLConnection.setRequestProperty("traceId", uuid);
                        uRLConnection.setRequestProperty("ver", "2.1.45");
                        uRLConnection.setRequestProperty("udid", imei);
                        uRLConnection.setRequestProperty("model", DownloadHelper.getDeviceModel());
                        uRLConnection.connect();
                        OutputStream outputStream = uRLConnection.getOutputStream();
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        byte[] bytes = jsonData.getBytes();
                        outputStream.write(bytes);
                        outputStream.flush();
                        outputStream.close();
                        // Reading the response code waits for the server's reply, which is why
                        // success is only marked after it.
                        int responseCode = uRLConnection.getResponseCode();
                        UiUtils.logInfo("[EventReport][sendReport]: report ret = " + responseCode + ",udid = " + uuid);
                        uRLConnection.disconnect();
                        // Any status counts, so a reply of 500 still sets reported to 1 and the
                        // line below logs success.
                        reported = 1;
                    } catch (Exception e) {
                        // The exception text and trace ID are logged and the exception is not
                        // rethrown, so a failed send never escapes run.
                        UiUtils.logInfo("[EventReport][sendReport]: report failed = " + e + ", uuid = " + uuid);
                        e.printStackTrace();
                    } finally {
                        if (uRLConnection != null) {
                            // Runs on both success and failure, so the connection is released even
                            // when writing the body throws.
                            uRLConnection.disconnect();
                        }
                    }
                    UiUtils.logInfo("[EventReport][sourceReport]: reportStatus = " + (reported != 0 ? "success!" : "failed!"));
                }
                // Sets the interrupt flag on whichever thread runs this report path.
                Thread.currentThread().interrupt();
                return;
        }
    }
}
