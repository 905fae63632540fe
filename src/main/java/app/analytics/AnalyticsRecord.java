/*
 * Concrete HianalyticsBaseData subclass that adds no fields or behavior of its own.
 */
package app.analytics;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

public final class AnalyticsRecord extends HianalyticsBaseData {

    public AnalyticsRecord() {
    }
}
