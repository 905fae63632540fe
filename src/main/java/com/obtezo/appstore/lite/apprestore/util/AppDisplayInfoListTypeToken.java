/*
 * Gson type token preserving List<AppDisplayInfo> at runtime, used by RestoreJsonUtils to parse
 * JSON arrays.
 */
package com.obtezo.appstore.lite.apprestore.util;

import com.google.gson.reflect.TypeToken;
import com.obtezo.appstore.lite.apprestore.data.AppDisplayInfo;

import java.util.List;

/**
 * 恢复应用GSON类型待定类
 */
class AppDisplayInfoListTypeToken extends TypeToken<List<AppDisplayInfo>> {
    public AppDisplayInfoListTypeToken() {
    }
}
