/*
 * Gson type token preserving List<RestoreAppInfo> at runtime for the list parsing in
 * RestoreJsonUtils.
 */
package com.obtezo.appstore.lite.apprestore.util;

import com.google.gson.reflect.TypeToken;
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfo;

import java.util.List;

/**
 * 恢复应用GSON类型待定类
 */
class RestoreAppInfoListTypeToken extends TypeToken<List<RestoreAppInfo>> {
    public RestoreAppInfoListTypeToken() {
    }
}
