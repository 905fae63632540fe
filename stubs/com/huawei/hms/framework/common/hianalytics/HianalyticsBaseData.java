/*
 * Stands in for HMS network-common's HianalyticsBaseData (com.huawei.hms.framework.common.hianalytics),
 * which no registry serves: the base of the app's report records; no caller uses a member of it.
 */
package com.huawei.hms.framework.common.hianalytics;

public class HianalyticsBaseData {
}
