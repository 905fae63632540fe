/*
 * Gson type token for RestoreAppInfos, used by RestoreJsonUtils.parseRestoreAppInfos.
 */
package com.obtezo.appstore.lite.apprestore.util;

import com.google.gson.reflect.TypeToken;
import com.obtezo.appstore.lite.apprestore.data.RestoreAppInfos;

/**
 * 恢复应用GSON类型待定类
 */
class RestoreAppInfosTypeToken extends TypeToken<RestoreAppInfos> {
    public RestoreAppInfosTypeToken() {
    }
}
