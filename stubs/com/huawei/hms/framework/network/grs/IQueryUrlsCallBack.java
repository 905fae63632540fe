/*
 * Stands in for HMS GRS's IQueryUrlsCallBack (com.huawei.hms.framework.network.grs), which no
 * registry serves: the answer to an address lookup, written from its callers.
 */
package com.huawei.hms.framework.network.grs;

import java.util.Map;

public interface IQueryUrlsCallBack {
    void onCallBackSuccess(Map<String, String> urls);

    void onCallBackFail(int code);
}
