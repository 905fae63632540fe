/*
 * Gson type token for ResultInfo, used by RestoreJsonUtils.parseResultInfo.
 */
package com.obtezo.appstore.lite.apprestore.util;

import com.google.gson.reflect.TypeToken;
import com.obtezo.appstore.lite.apprestore.data.ResultInfo;

/**
 * 恢复应用GSON类型待定类
 */
class ResultInfoTypeToken extends TypeToken<ResultInfo> {
    public ResultInfoTypeToken() {
    }
}
