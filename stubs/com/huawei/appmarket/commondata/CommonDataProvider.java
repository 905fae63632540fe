/*
 * Stands in for AppGallery's common-data provider (content://com.huawei.appmarket.commondata),
 * another app on the device that the store's risk scan screen calls: a plain stand-in. AppGallery
 * checks the installed apps against its risk library; the stand-in has only the library that the
 * run gives it (package name and risk type, 1 to 6). "riskCheckForDH" checks the installed
 * packages against it on a worker thread and then, as AppGallery does, hands the apps it flags to
 * the store's provider ("syncRiskAppInfos", extra riskInfos); "queryRiskAppInfos" answers the
 * last check's apps (RISK_APP_INFOS). Under Robolectric a test registers it with
 * Robolectric.buildContentProvider(CommonDataProvider.class).create(AUTHORITY).
 */
package com.huawei.appmarket.commondata;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonDataProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.appmarket.commondata";
    /** The store's provider, to which AppGallery hands its check results. */
    private static final Uri STORE_PROVIDER = Uri.parse("content://com.obtezo.appstore.lite.provider");

    private final Map<String, Integer> riskLibrary = new ConcurrentHashMap<>();
    private volatile String lastCheck;

    /** Puts a package into the risk library with its risk type. */
    public void flag(String packageName, int riskType) {
        riskLibrary.put(packageName, riskType);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("riskCheckForDH".equals(method)) {
            new Thread(() -> {
                lastCheck = check();
                Bundle result = new Bundle();
                result.putString("riskInfos", lastCheck);
                getContext().getContentResolver().call(STORE_PROVIDER, "syncRiskAppInfos", null, result);
            }, "CommonDataProvider-check").start();
            return new Bundle();
        }
        if ("queryRiskAppInfos".equals(method)) {
            Bundle result = new Bundle();
            result.putString("RISK_APP_INFOS", lastCheck);
            return result;
        }
        return null;
    }

    /** The installed packages that the library flags, as a JSON list of {pkgName, riskType}. */
    private String check() {
        JSONArray list = new JSONArray();
        try {
            for (PackageInfo info : getContext().getPackageManager().getInstalledPackages(0)) {
                Integer riskType = riskLibrary.get(info.packageName);
                if (riskType != null) {
                    list.put(new JSONObject().put("pkgName", info.packageName).put("riskType", riskType));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
