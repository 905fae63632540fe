/*
 * Gson helpers for the restore data. Each parse method builds a new Gson and deserializes a JSON
 * string into one list or wrapper type. It uses a TypeToken subclass so the full generic type
 * survives erasure. createAppDisplayInfoJson goes the other way, wrapping a single package name
 * into a one-element JSON array.
 */
package com.obtezo.appstore.lite.apprestore.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obtezo.appstore.lite.apprestore.data.AppDisplayInfo;
import com.obtezo.appstore.lite.apprestore.data.AppDisplayInfos;
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo;
import com.obtezo.appstore.lite.apprestore.data.RestoreStatus;
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfos;
import com.obtezo.appstore.lite.apprestore.data.RestoreStatuses;
import com.obtezo.appstore.lite.apprestore.data.ResultInfo;

import java.util.List;

/**
 * 恢复工具类:解析字段
 */
public abstract class RestoreJsonUtils {
    public static List<AppDisplayInfo> parseAppDisplayInfoList(String str) {
        Gson gson = new Gson();
        // Gson returns null for a null input string and throws JsonSyntaxException on malformed
        // JSON, so callers get no default empty list.
        return gson.fromJson(str, new AppDisplayInfoListTypeToken().getType());
    }

    public static AppDisplayInfos parseAppDisplayInfo(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, new AppDisplayInfosTypeToken().getType());
    }

    /**
     * The same null and malformed-input behaviour applies to every parse method below.
     */
    public static List<RestoreAppInfo> parseRestoreAppInfoList(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, new RestoreAppInfoListTypeToken().getType());
    }

    public static RestoreAppInfos parseRestoreAppInfos(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, new RestoreAppInfosTypeToken().getType());
    }

    public static List<RestoreStatus> parseRestoreStatusList(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, new RestoreStatusListTypeToken().getType());
    }

    public static RestoreStatuses parseRestoreStatuses(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, new RestoreStatusesTypeToken().getType());
    }

    public static ResultInfo parseResultInfo(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, new ResultInfoTypeToken().getType());
    }

    /**
     * 创建AppDisplayInfoJson
     *
     * @param packageName 应用包名
     * @return 应用详细展示信息的json数据
     */
    public static String createAppDisplayInfoJson(String packageName) {
        // Example: packageName a.b gives [{"packageName":"a.b"}]. Any exception is logged and null
        // is returned, so callers must check for null.
        try {
            Gson gson = new Gson();
            JsonArray jsonArray = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("packageName", packageName);
            jsonArray.add(jsonObject);
            return gson.toJson(jsonArray);
        } catch (Exception e) {
            com.obs.services.internal.CommonHelper.logError(e, new StringBuilder("createAppDisplayInfoJson exception>>>>>"), "s");
            return null;
        }
    }
}
