/*
 * Getters only: every value comes straight from the fields, and nothing here changes them after
 * they are set. The Long fields can come back null when the server omits them. The primitive long
 * fields read 0 instead, so 0 and absent cannot be told apart for those. The lists, the map and
 * the strings may also be null, so each caller must check before use.
 */
package com.obtezo.appstore.lite.network.response;

import java.util.List;
import java.util.Map;

/**
 * Store configuration (message code 101139): update-check timings, hidden packages, toast and list
 * settings, the hot search words and an extended config carried as a JSON string.
 */
public class ConfigurationInfoResp {
    private String osAppUpdate;
    /**
     * A boxed Long, so a missing value stays null rather than 0.
     */
    private Long homeConf;
    /**
     * Primitive long: an absent value reads as 0.
     */
    private long comeMarketSelfUpdate;
    private long backMarketSelfUpdate;
    private long tipSelfUpdate;
    private long comeMarketAppUpdate;
    private long wifiChanagedAppUpdate;
    private long homeZeroAppUpdate;
    private long comeAppUpdate;
    private long batteryChanagedAppUpdate;
    /**
     * May be null when the server sends no list; it is not replaced with an empty one.
     */
    private List<String> hiddenPkgList;
    private Long toastSwitch;
    private Long toastMaxCount;
    private Long toastInterval;
    /**
     * Keys and values are strings as sent; nothing here checks which keys are present.
     */
    private Map<String, String> toastMessageMap;
    private Long homeShowNums;
    private Long searchPageShowNums;
    private List<String> hotSearchList;
    /**
     * Kept as a raw JSON string; any parsing happens elsewhere.
     */
    private String extendedConfig;

    public String getOsAppUpdate() {
        return osAppUpdate;
    }

    public Long getHomeConf() {
        return homeConf;
    }

    public long getComeMarketSelfUpdate() {
        return comeMarketSelfUpdate;
    }

    public long getBackMarketSelfUpdate() {
        return backMarketSelfUpdate;
    }

    public long getTipSelfUpdate() {
        return tipSelfUpdate;
    }

    public long getComeMarketAppUpdate() {
        return comeMarketAppUpdate;
    }

    public long getWifiChanagedAppUpdate() {
        return wifiChanagedAppUpdate;
    }

    public long getHomeZeroAppUpdate() {
        return homeZeroAppUpdate;
    }

    public long getComeAppUpdate() {
        return comeAppUpdate;
    }

    public long getBatteryChanagedAppUpdate() {
        return batteryChanagedAppUpdate;
    }

    public List<String> getHiddenPkgList() {
        return hiddenPkgList;
    }

    public Long getToastSwitch() {
        return toastSwitch;
    }

    public Long getToastMaxCount() {
        return toastMaxCount;
    }

    public Long getToastInterval() {
        return toastInterval;
    }

    public Map<String, String> getToastMessageMap() {
        return toastMessageMap;
    }

    public Long getHomeShowNums() {
        return homeShowNums;
    }

    public Long getSearchPageShowNums() {
        return searchPageShowNums;
    }

    public List<String> getHotSearchList() {
        return hotSearchList;
    }

    public String getExtendedConfig() {
        return extendedConfig;
    }
}
