/*
 * Gson type token for AppDisplayInfos, passed to Gson by RestoreJsonUtils.parseAppDisplayInfo.
 */
package com.obtezo.appstore.lite.apprestore.util;

import com.google.gson.reflect.TypeToken;
import com.obtezo.appstore.lite.apprestore.data.AppDisplayInfos;

/**
 * 恢复应用GSON类型待定类
 */
class AppDisplayInfosTypeToken extends TypeToken<AppDisplayInfos> {
    public AppDisplayInfosTypeToken() {
    }
}
