/*
 * Tracks the progress of each request, keyed by sequence number, and reports outcomes to a
 * StatsReporter. start creates an entry in a bounded cache. The record overloads mark stage bits
 * and capture the error code. finish removes the entry, adjusts the error and command type, and
 * sends at most one result report. A separate seq-to-cmd map tracks requests started as pending,
 * and a byte-keyed error table is kept on its own. Each of the three maps is guarded by locking on
 * that map itself.
 */
package pelmelix.core;

import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.util.BitSet;
import java.util.Iterator;

public class RequestStatsTracker {
    /**
     * Holds at most the capacity given here, and every access in this class locks on this object.
     */
    private RequestCache cache = new RequestCache(200);
    /**
     * Maps seq to cmd only for requests started with trackPending. finish deletes the mapping, and
     * hasPending tells whether any remain.
     */
    private SparseIntArray pendingRequests = new SparseIntArray();
    private StatsReporter reporter = null;
    private PowerManager powerManager = null;
    private SparseIntArray errors = new SparseIntArray();

    public int getError(byte key) {
        synchronized (this.errors) {
            // Returns -1 when no value is stored for the key.
            return this.errors.get(key, -1);
        }
    }

    public RequestStatsTracker(StatsReporter statsReporter, ReporterConfig reporterConfig) {
        this.reporter = statsReporter;
        try {
            // Any failure leaves powerManager null, which start checks before use.
            this.powerManager = (PowerManager) AppContext.getContext().getSystemService("power");
        } catch (Throwable th) {
        }
        ThreadPool.getInstance().addListener(new CacheListener(this));
    }

    public void start(int seq, int cmd, long time, String name) {
        start(seq, cmd, time, name, false, false);
    }

    public void start(int seq, int cmd, long time, String name, boolean skipReport, boolean trackPending) {
        start(seq, cmd, time, name, skipReport, trackPending, null);
    }

    /**
     * Starting the same seq again replaces its entry, which discards any stages already recorded.
     */
    public void start(int seq, int cmd, long time, String name, boolean skipReport, boolean trackPending, String tag) {
        RequestEntry entry = new RequestEntry();
        entry.bits = new BitSet();
        entry.type = 0;
        entry.fallback = false;
        entry.errorCode = 0;
        entry.tag = tag;
        entry.skipReport = skipReport;
        if (this.powerManager != null) {
            try {
                this.powerManager.isScreenOn();
            } catch (Throwable th) {
            }
        }
        synchronized (this.cache) {
            this.cache.put(Integer.valueOf(seq), entry);
        }
        if (trackPending) {
            synchronized (this.pendingRequests) {
                this.pendingRequests.append(seq, cmd);
            }
        }
    }

    public void setTag(int cmd, int seq, String tag) {
        RequestEntry entry;
        synchronized (this.cache) {
            entry = (RequestEntry) this.cache.get(Integer.valueOf(seq));
        }
        if (entry != null) {
            entry.tag = tag;
        }
    }

    public void recordList(String name, int stage, NetConfig.ResponseBatch batch, int errorCode, int partIndex) {
        if (batch != null && batch.items != null && batch.items.size() > 0) {
            int size = batch.items.size();
            Iterator it = batch.items.iterator();
            while (it.hasNext()) {
                ResultItem resultItem = (ResultItem) it.next();
                if (resultItem != null) {
                    // Each non-null item is recorded under its own cmd and seq. With partIndex 2
                    // and five items the detail is "2/5", and a partIndex of 0 gives null.
                    record(name, resultItem.cmd, resultItem.seqNo, resultItem, stage, errorCode, partIndex > 0 ? String.format("%d/%d", new Object[]{Integer.valueOf(partIndex), Integer.valueOf(size)}) : null);
                }
            }
        }
    }

    public void record(String name, int cmd, int seq, ResultItem resultItem, int stage) {
        record(name, cmd, seq, resultItem, stage, 0, null);
    }

    public void record(String name, int cmd, int seq, ResultItem resultItem, int stage, int errorCode, String detail) {
        RequestEntry entry;
        synchronized (this.cache) {
            entry = (RequestEntry) this.cache.get(Integer.valueOf(seq));
        }
        if (entry != null) {
            entry.type = cmd;
            // Stage numbers index the BitSet directly, and finish later reads bits 50, 51 and 36.
            entry.bits.set(stage, true);
            // Stages 41, 33 and 52 go to the reporter and leave the entry's error code alone. Any
            // other stage overwrites it, so the last such stage wins.
            if (stage == 41 || stage == 33) {
                if (this.reporter != null) {
                    this.reporter.reportSendStage(cmd, errorCode);
                }
            } else if (stage == 52) {
                if (this.reporter != null) {
                    this.reporter.reportReceiveStage(cmd, errorCode);
                }
            } else {
                entry.errorCode = errorCode;
            }
            System.currentTimeMillis();
        }
    }

    public void record(String name, int cmd, int seq, int stage, int errorCode) {
        record(name, cmd, seq, stage, errorCode, null);
    }

    public void record(String name, int cmd, int seq, int stage, int errorCode, String detail) {
        RequestEntry entry;
        synchronized (this.cache) {
            entry = (RequestEntry) this.cache.get(Integer.valueOf(seq));
        }
        if (entry != null) {
            entry.type = cmd;
            entry.bits.set(stage, true);
            // Unlike the ResultItem overload, stage 33 here does overwrite errorCode, and nothing
            // is sent to the reporter.
            if (!(stage == 41 || stage == 52)) {
                entry.errorCode = errorCode;
            }
            System.currentTimeMillis();
        }
    }

    public boolean finish(int seq) {
        return finish(seq, true);
    }

    public boolean finish(int seq, boolean reportErrors) {
        RequestEntry entry;
        synchronized (this.cache) {
            entry = (RequestEntry) this.cache.get(Integer.valueOf(seq));
        }
        if (entry == null) {
            return false;
        }
        // The entry is removed before reporting, so a second finish for the same seq returns false
        // and reports nothing.
        synchronized (this.cache) {
            this.cache.remove(Integer.valueOf(seq));
        }
        synchronized (this.pendingRequests) {
            this.pendingRequests.delete(seq);
        }
        // The return value is whether stage 50 was recorded, regardless of the error code.
        boolean finished = entry.bits.get(50);
        entry.bits.get(51);
        boolean flagged = entry.bits.get(36);
        int errorCode = entry.errorCode;
        if (errorCode != 0) {
            // A recorded stage 36 replaces any nonzero error with -2700.
            if (flagged) {
                errorCode = -2700;
            } else {
                int category = ErrorCodes.getCategory(errorCode);
                if (category == -50000 && entry.fallback) {
                    // With category -50000, category + 550000 is 500000, so the code is shifted
                    // down by 500000. This only happens when the entry's fallback flag is set.
                    errorCode -= category + 550000;
                }
            }
        }
        if (this.reporter != null && !entry.skipReport) {
            int type = entry.type;
            // Types from 10001 to 19999 are folded down by 10000, so 10794 becomes 794 and is then
            // excluded by the next check.
            if (type > 10000 && type < 20000) {
                type -= 10000;
            }
            if (type != 999 && type != 794 && type != 797 && type != 782) {
                // Successes are always reported, and errors only when reportErrors is true. A
                // non-empty tag selects the tagged report.
                if (errorCode == 0) {
                    if (TextUtils.isEmpty(entry.tag)) {
                        this.reporter.reportResult(type, errorCode);
                    } else {
                        this.reporter.reportTaggedResult(type, entry.tag, errorCode);
                    }
                } else if (reportErrors) {
                    if (TextUtils.isEmpty(entry.tag)) {
                        this.reporter.reportResult(type, errorCode);
                    } else {
                        this.reporter.reportTaggedResult(type, entry.tag, errorCode);
                    }
                }
            }
        }
        return finished;
    }

    public void putError(byte key, int value) {
        synchronized (this.errors) {
            // For a key that is already present, append replaces its value.
            this.errors.append(key, value);
        }
    }

    public void removeError(byte key) {
        synchronized (this.errors) {
            this.errors.delete(key);
        }
    }

    public boolean hasPending() {
        boolean pending = false;
        synchronized (this.pendingRequests) {
            if (this.pendingRequests.size() > 0) {
                pending = true;
            }
        }
        return pending;
    }

    public static RequestCache getCache(RequestStatsTracker requestStatsTracker) {
        // Exposes the private cache to other classes. Callers should lock on it, as this class
        // does, to stay consistent with start, record and finish.
        return requestStatsTracker.cache;
    }
}
