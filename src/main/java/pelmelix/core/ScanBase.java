/*
 * Scans storage on a background executor, finds app directories under Android/data and queues each
 * one once as a ScanPath in resultQueue, while reporting progress and results to a ScanListener.
 * start schedules runScan. In mode 1, runScan collects candidate paths itself and then waits on
 * three AdScanTask jobs plus one ScanTask; in other modes, scanConcurrently waits on two or three
 * ScanTask jobs. The static run* and *Task helpers forward to private scan methods, each of which
 * counts down the latch it receives. Those methods build a DeepCleanEngine and an optional SAF
 * engine, call a hook, then release both. foundPaths removes duplicates; cancelled stops loops;
 * cancel and reset stop every engine and clear the shared state.
 */
package pelmelix.core;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import documentfile.SafDocument;
import pathutil.PathUtils;
import pelmelix.common.tcc.DeepCleanEngine;
import pelmelix.common.tcc.DeepCleanSAFEngine;
import pelmelix.common.tcc.SdcardScannerFactory;

public abstract class ScanBase {
    /**
     * Unbounded queue of ScanPath results, created in the constructor; each add follows a
     * successful addUniquePath, so a full path is queued at most once until reset clears both.
     */
    protected BlockingQueue resultQueue;
    /**
     * Only reset writes started and finished.
     */
    protected final AtomicBoolean started = new AtomicBoolean(false);
    protected final AtomicBoolean finished = new AtomicBoolean(false);

    volatile ScanContext owner;
    volatile ScanListener listener;
    /**
     * Checked before engines are used and on each step of scanAppDirs, so cancel from another
     * thread stops those loops.
     */
    volatile boolean cancelled = false;
    /**
     * Engines are kept in volatile fields so reset, which may run on another thread, can reach and
     * cancel whichever engines currently exist.
     */
    volatile DeepCleanEngine rootEngine;
    volatile DeepCleanSAFEngine rootSafEngine;
    volatile DeepCleanEngine sdcardEngine;
    volatile DeepCleanSAFEngine sdcardSafEngine;
    volatile DeepCleanEngine dataEngine;
    volatile DeepCleanSAFEngine dataSafEngine;
    /**
     * Defaults to 5; the constructor accepts only values from 1 to 99.
     */
    protected volatile int percent = 5;
    /**
     * Mode 1 selects the sequential path collection in runScan; any other value runs
     * scanConcurrently.
     */
    private volatile int scanMode = 0;

    /**
     * A non-empty set from the constructor; when present, it replaces the listener's default paths
     * in getScanPaths.
     */
    protected volatile Set customPaths = null;

    /**
     * Relative paths that collectCandidates tries under an empty root and under each scan root.
     */
    public final List extraPaths;
    /**
     * When non-empty, scanConcurrently starts a second task named scan_mm.
     */
    public final Set wechatPaths;
    /**
     * Holds full paths joined by PathUtils.concat, used by addUniquePath to skip duplicates.
     */
    protected final Set foundPaths;

    public static void runSdcard(final ScanBase base, final CountDownLatch latch) {
        base.scanSdcard(latch);
    }

    /**
     * Builds the engines and, if the main engine exists, calls isSdcardEnabled and releases both
     * engines. The latch is counted down in finally, so a waiter is released even on failure.
     */
    private void scanSdcard(CountDownLatch countDownLatch) {
        try {
            this.sdcardEngine = SdcardScannerFactory.getDeepCleanEngine(this.listener);
            if (ScanEnvironment.safSupported) {
                this.sdcardSafEngine = SdcardScannerFactory.getDeepCleanSAFEngine(this.listener);
            }
            if (this.sdcardEngine != null) {
                // If a cancel arrived earlier, calling cancel again notifies the listener and
                // cancels every engine, including the ones just built.
                if (this.cancelled) {
                    this.cancel();
                }
                this.isSdcardEnabled();
                ScanBase.releaseEngines(this.sdcardEngine, this.sdcardSafEngine);
            }
        } catch (Throwable e) {
            ScanLog.error("ScanBase", e);
        } finally {
            countDownLatch.countDown();
        }
    }

    /**
     * Lists a directory through the SAF tree URI. The path loses its first character and has '/'
     * replaced by %2F before it is appended to ROOT_DIR_URI_STR; for example, "/Android/data"
     * becomes "Android%2Fdata". Each non-empty child directory is queued as "/Android/data/<name>"
     * with an empty root. A null path does nothing.
     */
    public void scanSafAppDirs(String path) {
        if (path == null) {
            return;
        } else {
            new ArrayList();
            String encodedPath = path.substring(1).replace("/", "%2F");
            SafDocument root = DeepCleanSAFEngine.uri2DocumentFile(DeepCleanSAFEngine.ROOT_DIR_URI_STR + encodedPath);
            if ((root != null) && (root.exists())) {
                SafDocument[] children = root.listFiles();
                int count = children.length;
                int index = 0;
                while (index < count) {
                    SafDocument child = children[index];
                    if ((child != null) && (child.isDirectory())) {
                        child.listFiles();
                        // Empty directories and children without a name are skipped.
                        if (child.listFiles().length > 0) {
                            String name = child.getName();
                            if (name != null) {
                                String appPath = ("/Android/data/" + name);
                                if (this.addUniquePath("", appPath)) {
                                    this.resultQueue.add(new ScanPath("", appPath));
                                }
                            }
                        }
                    }
                    index++;
                }
            }
            return;
        }
    }

    /**
     * Hooks that return true by default; subclasses may override them. The scan methods call them
     * and ignore the result.
     */
    public boolean acceptSdcardPaths(List paths)
    {
        return true;
    }

    public boolean acceptAllPaths(List paths)
    {
        return true;
    }

    public boolean acceptDataPaths(List paths)
    {
        return true;
    }

    /**
     * Returns true only the first time a non-empty joined path is seen, so callers queue a
     * ScanPath only on that first sighting.
     */
    private boolean addUniquePath(String root, String path)
    {
        boolean added = false;
        String fullPath = PathUtils.concat(root, path);
        if (!TextUtils.isEmpty(fullPath)) {
            if (!this.foundPaths.contains(fullPath)) {
                this.foundPaths.add(fullPath);
                added = true;
            }
        }
        return added;
    }

    /**
     * Does nothing when roots is null or empty. Otherwise it queues the fixed path under an empty
     * root and under every root, then each extraPaths entry the same way. For example, two roots
     * and three extras give at most (1+2)*(1+3) = 12 queued paths, fewer when joined paths repeat.
     */
    private void collectCandidates(List roots)
    {
        if ((roots != null) && (!roots.isEmpty())) {
            if (this.addUniquePath("", "/Android/data/com.tencent.mm")) {
                this.resultQueue.add(new ScanPath("", "/Android/data/com.tencent.mm"));
            }
            Iterator rootIterator = roots.iterator();
            while (rootIterator.hasNext()) {
                String root = ((String) rootIterator.next());
                if (this.addUniquePath(root, "/Android/data/com.tencent.mm")) {
                    this.resultQueue.add(new ScanPath(root, "/Android/data/com.tencent.mm"));
                }
            }
            Iterator extraIterator = this.extraPaths.iterator();
            while (extraIterator.hasNext()) {
                String extraPath = ((String) extraIterator.next());
                if (this.addUniquePath("", extraPath)) {
                    this.resultQueue.add(new ScanPath("", extraPath));
                }
                Iterator innerIterator = roots.iterator();
                while (innerIterator.hasNext()) {
                    String root = ((String) innerIterator.next());
                    if (this.addUniquePath(root, extraPath)) {
                        this.resultQueue.add(new ScanPath(root, extraPath));
                    }
                }
            }
        }
        return;
    }

    /**
     * Reports error -1 to the listener when no engine can be built and -4 on any throwable;
     * otherwise it runs scanTargets and releases the engines. The latch is always counted down.
     */
    private void scanRoot(CountDownLatch latch)
    {
        try {
            this.rootEngine = SdcardScannerFactory.getDeepCleanEngine(this.listener);
            if (ScanEnvironment.safSupported) {
                this.rootSafEngine = SdcardScannerFactory.getDeepCleanSAFEngine(this.listener);
            }
            if (this.rootEngine == null) {
                if (this.listener != null) {
                    this.listener.onError(-1);
                }
            } else {
                if (this.cancelled) {
                    this.cancel();
                }
                this.scanTargets();
                ScanBase.releaseEngines(this.rootEngine, this.rootSafEngine);
            }
        } catch (Throwable e) {
            ScanLog.error("ScanBase", e);
            this.listener.onError(-4);
        } finally {
            latch.countDown();
        }
        return;
    }

    public static void runRoot(ScanBase base, CountDownLatch latch)
    {
        base.scanRoot(latch);
        return;
    }

    public static void runScanTask(ScanBase base, ScanListener scanListener)
    {
        base.runScan(scanListener);
        return;
    }

    /**
     * Returns silently, with no callback, when the listener or its config is null. Any throwable
     * ends in onError(-4).
     */
    private void runScan(ScanListener scanListener)
    {
        try {
            this.listener = scanListener;
            if (this.listener == null) {
                return;
            }
            if (scanListener.getConfig() == null) {
                return;
            }
            if (this.listener.isDeferred()) {
                // A deferred listener receives a ScanReleaseCallback, so it can finish the scan
                // itself later.
                this.listener.setReleaseCallback(new ScanReleaseCallback(this));
            }
            this.listener.onStart();
            // In mode 1 with deep clean disabled, the method returns after onStart with no
            // completion or cancel callback.
            if ((this.scanMode == 1) && (!this.isDeepCleanEnabled())) {
                return;
            }
            if (this.scanMode == 1) {
                List paths = this.getScanPaths();
                // Candidates are queued before the SAF and per-root directory scans, so their
                // paths win the duplicate check in foundPaths.
                this.collectCandidates(paths);
                this.scanSafAppDirs("/A%E2%80%8Bndroid%2Fdata");
                if (paths != null) {
                    Iterator iterator = paths.iterator();
                    while (iterator.hasNext()) {
                        this.scanAppDirs(((String) iterator.next()));
                    }
                }
                // Blocks until all four tasks started by scanAdTasks count down.
                this.scanAdTasks(paths);
            } else {
                this.scanConcurrently();
            }
            // Fixed 300 ms pause between the end of the scan tasks and the completion callback.
            Thread.sleep(300);
            // If the listener was nulled in the meantime, no completion callback is made.
            ScanListener current = this.listener;
            if ((current != null) && (!current.isDeferred())) {
                this.finishScan();
            } else if (current != null) {
                current.onDeferredComplete();
            }
        } catch (Throwable e) {
            ScanLog.error("ScanBase", e);
            ScanListener current = this.listener;
            if (current != null) {
                current.onError(-4);
            }
        }
        return;
    }

    /**
     * The latch counts one normal task, one scan_apk task and, when wechatPaths is non-empty, one
     * more; with the constructor's one-entry set, taskCount is 2 and the latch starts at 3.
     */
    private void scanConcurrently()
    {
        boolean scanWechat;
        if (this.wechatPaths != null) {
            if (this.wechatPaths.isEmpty()) {
                scanWechat = false;
            } else {
                scanWechat = true;
            }
        } else {
            scanWechat = false;
        }
        int taskCount = 1;
        if (scanWechat) {
            taskCount = 2;
        }
        CountDownLatch latch = new CountDownLatch((taskCount + 1));
        TaskExecutor executor = ScanEnvironment.executor();
        executor.execute(new ScanTask(this, latch, 1), "scan_normal");
        if (scanWechat) {
            executor.execute(new ScanTask(this, latch, 2), "scan_mm");
        }
        executor.execute(new ScanTask(this, latch, 3), "scan_apk");
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return;
    }

    /**
     * Same flow as scanRoot, but the hook called is acceptSdcardPaths with the given paths.
     */
    private void scanRootWith(List paths, CountDownLatch latch)
    {
        try {
            this.rootEngine = SdcardScannerFactory.getDeepCleanEngine(this.listener);
            if (ScanEnvironment.safSupported) {
                this.rootSafEngine = SdcardScannerFactory.getDeepCleanSAFEngine(this.listener);
            }
            if (this.rootEngine == null) {
                this.listener.onError(-1);
            } else {
                if (this.cancelled) {
                    this.cancel();
                }
                this.acceptSdcardPaths(paths);
                ScanBase.releaseEngines(this.rootEngine, this.rootSafEngine);
            }
        } catch (Throwable e) {
            ScanLog.error("ScanBase", e);
            this.listener.onError(-4);
        } finally {
            latch.countDown();
        }
        return;
    }

    /**
     * Requires a non-null listener. It sends onCancel or onComplete(scanMode), runs the subclass's
     * onFinished, then releases the listener and nulls it.
     */
    private void finishScan()
    {
        if (this.cancelled) {
            this.listener.onCancel();
        } else {
            this.listener.onComplete(this.scanMode);
        }
        this.onFinished();
        this.detachListener();
        return;
    }

    public static void finishTask(ScanBase base)
    {
        base.finishScan();
        return;
    }

    public static void runRootWith(ScanBase base, List paths, CountDownLatch latch)
    {
        base.scanRootWith(paths, latch);
        return;
    }

    public static void runSdcardWith(ScanBase base, List paths, CountDownLatch latch)
    {
        base.scanSdcardWith(paths, latch);
        return;
    }

    public static void runDataWith(ScanBase base, List paths, CountDownLatch latch)
    {
        base.scanDataEngine(paths, latch);
        return;
    }

    public static void notifyListenerTask(ScanBase base, CountDownLatch latch)
    {
        base.notifyListener(latch);
        return;
    }

    public static void reportProgressTask(ScanBase base, CountDownLatch latch)
    {
        base.reportProgress(latch);
        return;
    }

    /**
     * Unlike scanRoot, a missing engine here reports no error; the latch is still counted down.
     */
    private void scanDataEngine(List paths, CountDownLatch latch)
    {
        try {
            this.dataEngine = SdcardScannerFactory.getDeepCleanEngine(this.listener);
            if (ScanEnvironment.safSupported) {
                this.dataSafEngine = SdcardScannerFactory.getDeepCleanSAFEngine(this.listener);
            }
            if (this.dataEngine == null) {
            } else {
                if (this.cancelled) {
                    this.cancel();
                }
                this.acceptDataPaths(paths);
                ScanBase.releaseEngines(this.dataEngine, this.dataSafEngine);
            }
        } catch (Throwable e) {
            ScanLog.error("ScanBase", e);
        } finally {
            latch.countDown();
        }
        return;
    }

    /**
     * Uses the sdcard engine fields and the acceptAllPaths hook; a missing engine is silently
     * skipped.
     */
    private void scanSdcardWith(List paths, CountDownLatch latch)
    {
        try {
            this.sdcardEngine = SdcardScannerFactory.getDeepCleanEngine(this.listener);
            if (ScanEnvironment.safSupported) {
                this.sdcardSafEngine = SdcardScannerFactory.getDeepCleanSAFEngine(this.listener);
            }
            if (this.sdcardEngine == null) {
            } else {
                if (this.cancelled) {
                    this.cancel();
                }
                this.acceptAllPaths(paths);
                ScanBase.releaseEngines(this.sdcardEngine, this.sdcardSafEngine);
            }
        } catch (Throwable e) {
            ScanLog.error("ScanBase", e);
        } finally {
            latch.countDown();
        }
        return;
    }

    /**
     * Calls the same listener method as reportProgress; both count down the latch even when the
     * call throws.
     */
    private void notifyListener(CountDownLatch latch)
    {
        try {
            if (this.listener != null) {
                this.listener.scanApk(this.scanMode);
            }
        } catch (Throwable e) {
            ScanLog.error("ScanBase", e);
        } finally {
            latch.countDown();
        }
        return;
    }

    private void reportProgress(CountDownLatch latch)
    {
        try {
            if (this.listener != null) {
                this.listener.scanApk(this.scanMode);
            }
        } catch (Throwable e) {
            ScanLog.error("ScanBase", e);
        } finally {
            latch.countDown();
        }
        return;
    }

    /**
     * Queues each non-empty subdirectory of root/Android/data as a path relative to root and stops
     * as soon as cancelled is set. For example, root "/storage/x" and the directory
     * "/storage/x/Android/data/app" give "/Android/data/app".
     */
    private void scanAppDirs(String root)
    {
        if (!TextUtils.isEmpty(root)) {
            File dataDir = new File(PathUtils.concat(root, "/Android/data"));
            if (dataDir.exists()) {
                File[] appDirs = dataDir.listFiles();
                if (appDirs != null) {
                    int count = appDirs.length;
                    int index = 0;
                    while (index < count) {
                        File appDir = appDirs[index];
                        if (this.cancelled) {
                            break;
                        }
                        if ((appDir.isDirectory()) && (appDir.listFiles() != null) && (appDir.listFiles().length > 0)) {
                            String relativePath = appDir.getAbsolutePath().substring(root.length());
                            if (this.addUniquePath(root, relativePath)) {
                                this.resultQueue.add(new ScanPath(root, relativePath));
                            }
                        }
                        index++;
                    }
                }
            }
        }
        return;
    }

    /**
     * The latch of 4 matches the three AdScanTask jobs (0, 1, 2) plus one ScanTask(0).
     */
    private void scanAdTasks(List paths)
    {
        CountDownLatch latch = new CountDownLatch(4);
        TaskExecutor executor = ScanEnvironment.executor();
        executor.execute(new AdScanTask(this, paths, latch, 0), "scan_AD1");
        executor.execute(new AdScanTask(this, paths, latch, 1), "scan_AD2");
        executor.execute(new AdScanTask(this, paths, latch, 2), "scan_AD3");
        executor.execute(new ScanTask(this, latch, 0), "scan_apk");
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return;
    }

    /**
     * Free bytes on the data partition, computed as available blocks times block size.
     */
    public static long availableBytes()
    {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        return (statFs.getAvailableBlocksLong() * blockSize);
    }

    /**
     * Total size of the data partition in bytes, computed as block count times block size.
     */
    public static long totalBytes()
    {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        return (statFs.getBlockCountLong() * blockSize);
    }

    /**
     * Used bytes equal total minus available; for example, a 64 GiB total with 20 GiB available
     * gives 44 GiB. It returns -1 when either figure is 0 or on any error.
     */
    public static long usedBytes()
    {
        long used = -1;
        try {
            long available = ScanBase.availableBytes();
            if (available == 0) {
                return -1;
            }
            long total = ScanBase.totalBytes();
            if (total == 0) {
                return -1;
            }
            used = (total - available);
        } catch (Throwable e) {
            ScanLog.error("ScanBase", e);
        }
        return used;
    }

    public boolean isDeepCleanEnabled()
    {
        return true;
    }

    public boolean isSdcardEnabled()
    {
        return true;
    }

    /**
     * Copies customPaths into a new list; without custom paths it asks the listener, so listener
     * must already be set.
     */
    public List getScanPaths()
    {
        List paths;
        if ((this.customPaths != null) && (!this.customPaths.isEmpty())) {
            paths = new ArrayList(this.customPaths);
        } else {
            paths = this.listener.getDefaultPaths();
        }
        return paths;
    }

    /**
     * Always returns true; the scan itself runs later on the executor under the name "scan_base".
     */
    public boolean start(ScanListener scanListener)
    {
        ScanEnvironment.executor().execute(() -> ScanBase.runScanTask(this, scanListener), "scan_base");
        return true;
    }

    /**
     * The flag is set first, so running loops stop before reset cancels the engines and clears the
     * queue.
     */
    public void cancel()
    {
        this.cancelled = true;
        if (this.listener != null) {
            this.listener.onCancel();
        }
        this.reset();
        return;
    }

    private static void releaseEngines(DeepCleanEngine engine, DeepCleanSAFEngine safEngine)
    {
        if (engine != null) {
            engine.release();
        }
        if (safEngine != null) {
            safEngine.release();
        }
        return;
    }

    private void detachListener()
    {
        this.listener.release();
        this.listener = null;
        return;
    }

    public abstract boolean scanTargets();

    public abstract void onFinished();

    /**
     * Cancels each engine that exists, clears the result queue and the found set, and clears
     * started and finished; cancelled and listener are left as they are.
     */
    public void reset()
    {
        if (this.rootEngine != null) {
            this.rootEngine.cancel();
        }
        if (this.rootSafEngine != null) {
            this.rootSafEngine.cancel();
        }
        if (this.sdcardEngine != null) {
            this.sdcardEngine.cancel();
        }
        if (this.sdcardSafEngine != null) {
            this.sdcardSafEngine.cancel();
        }
        if (this.dataEngine != null) {
            this.dataEngine.cancel();
        }
        if (this.dataSafEngine != null) {
            this.dataSafEngine.cancel();
        }
        if (this.resultQueue != null) {
            this.resultQueue.clear();
        }
        if (this.foundPaths != null) {
            this.foundPaths.clear();
        }
        if (this.started != null) {
            this.started.set(false);
        }
        if (this.finished != null) {
            this.finished.set(false);
        }
        return;
    }

    /**
     * The given paths become customPaths only when non-empty. A percent outside 1 to 99 keeps the
     * default 5; for example, 0 or 100 leaves 5.
     */
    public ScanBase(ScanContext owner, ArrayList paths, int scanMode, int percent)
    {
        this.resultQueue = new LinkedBlockingQueue();
        this.extraPaths = new ArrayList(Arrays.asList(new String[]{"/Android/data/com.smile.gifmaker",
                "/Android/data/com.tencent.mobileqq", "/Android/data/com.tencent.wework"}));
        this.wechatPaths = new HashSet(Arrays.asList(new String[]{"/Android/data/com.tencent.mm"}));
        this.foundPaths = new HashSet();
        this.customPaths = null;
        this.owner = owner;
        if (paths != null) {
            if (!paths.isEmpty()) {
                this.customPaths = new HashSet(paths);
            }
        }
        if ((percent >= 1) && (percent <= 99)) {
            this.percent = percent;
        }
        this.scanMode = scanMode;
        return;
    }
}
