/*
 * Gson type token preserving List<RestoreStatus> at runtime for
 * RestoreJsonUtils.parseRestoreStatusList.
 */
package com.obtezo.appstore.lite.apprestore.util;

import com.google.gson.reflect.TypeToken;
import com.obtezo.appstore.lite.apprestore.data.RestoreStatus;

import java.util.List;

/**
 * 恢复应用GSON类型待定类
 */
class RestoreStatusListTypeToken extends TypeToken<List<RestoreStatus>> {
    public RestoreStatusListTypeToken() {
    }
}
