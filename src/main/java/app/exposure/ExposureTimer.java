/*
 * Base for items whose on-screen time is measured. It accumulates visible time in exposedMills
 * from successive visibility checks. It also keeps a reported flag, a site list and a last report
 * timestamp. Accumulation uses the monotonic elapsed clock; the report timestamp uses wall-clock
 * time, so the two are not comparable.
 */
package app.exposure;

import android.os.SystemClock;

import java.util.List;

public abstract class ExposureTimer {
    /**
     * transient keeps this tracking state out of serialization.
     */
    private transient boolean hasExposed;

    private transient List<Object> siteList;

    private transient long exposedMills;

    private transient long lastReportTime;

    /**
     * Zero marks "not currently visible". Any other value is the elapsed-realtime start of the
     * current visible stretch.
     */
    private transient long lastExposeTime;

    public final List<Object> getSiteList() {
        return siteList;
    }

    public final void setSiteList(List<Object> siteList) {
        this.siteList = siteList;
    }

    public final long getExposedMills() {
        return exposedMills;
    }

    /**
     * Example: true at elapsed 1000 only starts timing. True at 1300 adds 300 and restarts from
     * 1300. False drops the start but keeps the total, so hidden time is never counted. The total
     * so far is always returned.
     */
    public final long updateAllExposeTime(boolean exposeFlag) {
        if (!exposeFlag) {
            this.lastExposeTime = 0L;
        } else if (this.lastExposeTime == 0L) {
            this.lastExposeTime = SystemClock.elapsedRealtime();
        } else {
            long last = this.exposedMills;
            this.exposedMills = last + SystemClock.elapsedRealtime() - this.lastExposeTime;
            this.lastExposeTime = SystemClock.elapsedRealtime();
        }

        return this.exposedMills;
    }

    /**
     * Clears both the accumulated total and the running start, so the next true call begins a
     * fresh measurement.
     */
    public final void initExposedTime() {
        this.exposedMills = 0L;
        this.lastExposeTime = 0L;
    }

    public final boolean getHasExposed() {
        return hasExposed;
    }

    public final void setHasExposed(boolean hasExposed) {
        this.hasExposed = hasExposed;
    }

    public final long getLastReportTime() {
        return lastReportTime;
    }

    public final void setLastReportTime(long lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    /**
     * Uses wall-clock milliseconds, unlike the elapsed clock behind exposedMills.
     */
    public final void saveLastReportTime() {
        this.lastReportTime = System.currentTimeMillis();
    }
}
