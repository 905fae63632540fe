/*
 * Stands in for HMS network-common's LinkedHashMapPack (com.huawei.hms.framework.common.hianalytics),
 * which no registry serves: a small working replacement written from its callers. Collects report
 * fields as strings, in the order they are put; null values are left out.
 */
package com.huawei.hms.framework.common.hianalytics;

import java.util.LinkedHashMap;

public class LinkedHashMapPack {
    private final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    public LinkedHashMapPack put(String key, String value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
        return this;
    }

    public LinkedHashMapPack put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public LinkedHashMap<String, String> getAll() {
        return map;
    }
}
