/*
 * Stands in for the system's app migrate service (com.huawei.systemserver's AppMigrateService,
 * action com.huawei.migrate.action.APP_MIGRATE_RESTORE), another program on the device: a plain
 * stand-in that serves the IMigrateManager binder the store binds. It holds the backed-up apps
 * that the run gives it (none unless told), answers the list, status, display and priority calls
 * from them, and restores an app by marking it done (status 22) and telling the registered
 * IRestoreCallback, as the service does once it has installed the app. It installs nothing.
 * Under Robolectric a test binds it with ShadowApplication.setComponentNameAndServiceForBindService.
 */
package com.huawei.systemserver.migrate;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class AppMigrateService extends Binder {
    public static final String DESCRIPTOR = "com.huawei.systemserver.migrate.IMigrateManager";
    private static final String CALLBACK_DESCRIPTOR = "com.huawei.systemserver.migrate.IRestoreCallback";
    private static final String RESULT_OK = "{\"resultCode\":0}";

    /** The backed-up apps by package name, as the service lists them (RestoreAppInfo JSON). */
    private final Map<String, JSONObject> apps = new LinkedHashMap<>();
    /** The restore status of each app: 0 not started, 22 restored. */
    private final Map<String, Integer> statuses = new LinkedHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private IBinder restoreCallback;
    private IBinder migrateServiceCallback;

    /** Adds a backed-up app that the service offers to restore. */
    public AppMigrateService addApp(String packageName, String appName, String restoreScene, String signature) {
        try {
            JSONObject app = new JSONObject();
            app.put("appType", 1);
            app.put("packageName", packageName);
            app.put("versionName", "1.0");
            app.put("versionCode", "1");
            app.put("signature", signature);
            app.put("scanSourceDir", "/data/app/" + packageName + "/base.apk");
            app.put("restoreScene", restoreScene);
            app.put("abiType", 0);
            app.put("isTwinApp", false);
            app.put("isRestoreData", true);
            app.put("appName", appName);
            app.put("installSource", "com.obtezo.appstore.lite");
            apps.put(packageName, app);
            statuses.put(packageName, 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** The restore status of the app (0 not started, 22 restored), or -1 for an app it doesn't hold. */
    public int getStatus(String packageName) {
        Integer status = statuses.get(packageName);
        return status == null ? -1 : status;
    }

    public IBinder getRestoreCallback() {
        return restoreCallback;
    }

    public IBinder getMigrateServiceCallback() {
        return migrateServiceCallback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code < FIRST_CALL_TRANSACTION || code > 11) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String answer;
        try {
            switch (code) {
                case 1: // the backed-up apps
                    data.readInt();
                    answer = result(new JSONArray(apps.values()).toString());
                    break;
                case 2: // register the restore callback
                    restoreCallback = data.readStrongBinder();
                    answer = RESULT_OK;
                    break;
                case 3: // restore the given apps
                    answer = restore(new JSONArray(data.readString()));
                    break;
                case 4: // unregister the restore callback
                    restoreCallback = null;
                    answer = RESULT_OK;
                    break;
                case 5: // the restore status of the given apps
                    answer = result(statusList(new JSONArray(data.readString())).toString());
                    break;
                case 8: // register the migrate service callback
                    migrateServiceCallback = data.readStrongBinder();
                    answer = RESULT_OK;
                    break;
                case 9: // unregister it
                    migrateServiceCallback = null;
                    answer = RESULT_OK;
                    break;
                case 10: // display info: the service keeps no icons here
                    answer = result(displayInfo(new JSONArray(data.readString())).toString());
                    break;
                case 11: // raise an app's priority
                    data.readString();
                    answer = RESULT_OK;
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        } catch (JSONException e) {
            answer = "{\"resultCode\":1}";
        }
        reply.writeNoException();
        reply.writeString(answer);
        return true;
    }

    private static String result(String resultJson) throws JSONException {
        return new JSONObject().put("resultCode", 0).put("resultJson", resultJson).toString();
    }

    private JSONArray statusList(JSONArray asked) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject app = asked.optJSONObject(i);
            String packageName = app == null ? null : app.optString("packageName", null);
            if (packageName == null || !apps.containsKey(packageName)) {
                continue;
            }
            list.put(new JSONObject().put("restoreAppInfo", apps.get(packageName)).put("status", statuses.get(packageName)));
        }
        return list;
    }

    private JSONArray displayInfo(JSONArray asked) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject app = asked.optJSONObject(i);
            list.put(new JSONObject().put("packageName", app == null ? null : app.optString("packageName", null)).put("errorCode", 1));
        }
        return list;
    }

    private String restore(JSONArray asked) throws JSONException {
        JSONArray done = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            JSONObject app = asked.optJSONObject(i);
            String packageName = app == null ? null : app.optString("packageName", null);
            if (packageName == null || !apps.containsKey(packageName)) {
                continue;
            }
            statuses.put(packageName, 22);
            done.put(new JSONObject().put("restoreAppInfo", apps.get(packageName)).put("status", 22));
        }
        if (done.length() > 0) {
            final String progress = done.toString();
            main.post(() -> reportProgress(progress));
        }
        return RESULT_OK;
    }

    private void reportProgress(String restoreStatusList) {
        IBinder callback = restoreCallback;
        if (callback == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
            data.writeString(restoreStatusList);
            callback.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException ignored) {
            // The store went away; the restore stays done.
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
