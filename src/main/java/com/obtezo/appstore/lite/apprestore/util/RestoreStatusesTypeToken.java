/*
 * Gson type token for RestoreStatuses, used by RestoreJsonUtils.parseRestoreStatuses.
 */
package com.obtezo.appstore.lite.apprestore.util;

import com.google.gson.reflect.TypeToken;
import com.obtezo.appstore.lite.apprestore.data.RestoreStatuses;

/**
 * 恢复应用GSON类型待定类
 */
class RestoreStatusesTypeToken extends TypeToken<RestoreStatuses> {
    public RestoreStatusesTypeToken() {
    }
}
