/*
 * Stands in for the cleaning SDK's clean manager (pelmelix.fg.module.cleanV2.CleanManager), an
 * engine that no registry serves: a plain stand-in with the members the app calls. It has no rule
 * library, so it finds only what it can tell from the folders it is pointed at (by default the
 * shared storage root): the cache folders of installed apps and the folders of uninstalled apps
 * under Android/data, APK files, and temp, log and thumbnail folders. It deletes the entries whose
 * status is 1. It asks no rule server: a rule update ends at once.
 */
package pelmelix.fg.module.cleanV2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pelmelix.common.PELMELIXContext;

public class CleanManager {
    private static final Set<String> JUNK_DIRS = new HashSet<>(Arrays.asList("temp", "tmp", "log", "logs", ".thumbnails"));

    private volatile boolean scanning;
    private volatile boolean canceled;

    /**
     * Scans rootPaths (null: the shared storage root) down to maxDepth folders, leaving out the
     * paths in whitePaths (paths under a root, or whole paths) and the packages in skippedPackages.
     * APK files are listed only with withApks. Returns 0 when the scan starts, -1 while one runs.
     */
    public int scanDisk(IScanTaskCallBack callback, List<String> rootPaths, Set<String> whitePaths,
            Set<String> skippedPackages, boolean withApks, int maxDepth, boolean async) {
        synchronized (this) {
            if (scanning) {
                return -1;
            }
            scanning = true;
            canceled = false;
        }
        List<String> roots = rootPaths != null ? rootPaths
                : Collections.singletonList(Environment.getExternalStorageDirectory().getAbsolutePath());
        Runnable scan = () -> {
            try {
                callback.onScanStarted();
                RubbishHolder holder = new RubbishHolder();
                Walk walk = new Walk(callback, holder, whitePaths, skippedPackages, withApks, maxDepth);
                for (String root : roots) {
                    walk.root = new File(root);
                    walk.visit(walk.root, 0);
                }
                if (canceled) {
                    callback.onScanCanceled();
                } else {
                    callback.onScanFinished(holder);
                }
            } catch (RuntimeException e) {
                callback.onScanError(-1);
            } finally {
                scanning = false;
            }
        };
        if (async) {
            new Thread(scan, "CleanManager-scan").start();
        } else {
            scan.run();
        }
        return 0;
    }

    public void cancelScan() {
        canceled = true;
    }

    /** Deletes the paths of every entry whose status is 1. */
    public void cleanRubbish(RubbishHolder holder, boolean async, ICleanTaskCallBack callback) {
        Runnable clean = () -> {
            callback.onCleanStarted();
            List<RubbishEntity> selected = new ArrayList<>();
            for (RubbishEntity entity : holder.all()) {
                if (entity.getStatus() == 1) {
                    selected.add(entity);
                }
            }
            int done = 0;
            boolean failed = false;
            for (RubbishEntity entity : selected) {
                for (String path : entity.getRubbishKey()) {
                    failed |= !delete(new File(path));
                    callback.onCleanProcessChange(done * 100 / selected.size(), path);
                }
                done++;
            }
            if (failed) {
                callback.onCleanError(-1);
            } else {
                callback.onCleanFinished();
            }
        };
        if (async) {
            new Thread(clean, "CleanManager-clean").start();
        } else {
            clean.run();
        }
    }

    /** There is no rule server to ask; the update ends at once with -1. */
    public int updateRule(IUpdateCallBack callback, long timeoutMillis) {
        callback.updateEnd(-1);
        return -1;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private final class Walk {
        final IScanTaskCallBack callback;
        final RubbishHolder holder;
        final Set<String> whitePaths;
        final Set<String> skippedPackages;
        final boolean withApks;
        final int maxDepth;
        final PackageManager pm;
        File root;

        Walk(IScanTaskCallBack callback, RubbishHolder holder, Set<String> whitePaths,
                Set<String> skippedPackages, boolean withApks, int maxDepth) {
            this.callback = callback;
            this.holder = holder;
            this.whitePaths = whitePaths;
            this.skippedPackages = skippedPackages;
            this.withApks = withApks;
            this.maxDepth = maxDepth;
            Context context = PELMELIXContext.getApplicaionContext();
            this.pm = context != null ? context.getPackageManager() : null;
        }

        void visit(File dir, int depth) {
            File[] children = dir.listFiles();
            if (children == null || canceled) {
                return;
            }
            callback.onDirectoryChange(dir.getAbsolutePath());
            for (File child : children) {
                if (canceled) {
                    return;
                }
                if (isWhite(child)) {
                    continue;
                }
                String name = child.getName();
                if (child.isDirectory()) {
                    if (depth == 0 && name.equals("Android")) {
                        visitAppData(new File(child, "data"));
                    } else if (JUNK_DIRS.contains(name.toLowerCase(Locale.ROOT))) {
                        long size = sizeOf(child);
                        if (size > 0) {
                            add(holder.getmSystemRubbishes(), child.getAbsolutePath(),
                                    new RubbishEntity(list(child), size, name, null, name, true));
                        }
                    } else if (depth + 1 < maxDepth) {
                        visit(child, depth + 1);
                    }
                } else if (withApks && name.toLowerCase(Locale.ROOT).endsWith(".apk")) {
                    PackageInfo archive = pm != null ? pm.getPackageArchiveInfo(child.getAbsolutePath(), 0) : null;
                    String pkg = archive != null ? archive.packageName : null;
                    if (pkg != null && skippedPackages != null && skippedPackages.contains(pkg)) {
                        continue;
                    }
                    RubbishEntity entity = new RubbishEntity(list(child), child.length(), name, pkg, name, installed(pkg));
                    holder.getmApkRubbishes().add(entity);
                    callback.onRubbishFound(entity);
                }
            }
        }

        void visitAppData(File data) {
            File[] packages = data.listFiles();
            if (packages == null) {
                return;
            }
            for (File appDir : packages) {
                String pkg = appDir.getName();
                if (!appDir.isDirectory() || isWhite(appDir)
                        || (skippedPackages != null && skippedPackages.contains(pkg))) {
                    continue;
                }
                if (installed(pkg)) {
                    File cache = new File(appDir, "cache");
                    long size = sizeOf(cache);
                    if (size > 0) {
                        add(holder.getmInstallRubbishes(), pkg, new RubbishEntity(list(cache), size, "cache", pkg, label(pkg), true));
                    }
                } else {
                    long size = sizeOf(appDir);
                    if (size > 0) {
                        add(holder.getmUnInstallRubbishes(), pkg, new RubbishEntity(list(appDir), size, pkg, pkg, pkg, true));
                    }
                }
            }
        }

        void add(java.util.Map<String, RubbishEntity> group, String key, RubbishEntity entity) {
            group.put(key, entity);
            callback.onRubbishFound(entity);
        }

        /** A white path is a path under the root ("/DCIM/x" or "DCIM/x") or a whole path. */
        boolean isWhite(File file) {
            if (whitePaths == null || whitePaths.isEmpty()) {
                return false;
            }
            String path = file.getAbsolutePath();
            String rootPath = root.getAbsolutePath();
            String relative = path.startsWith(rootPath) ? path.substring(rootPath.length()) : path;
            for (String white : whitePaths) {
                if (white == null || white.isEmpty()) {
                    continue;
                }
                String underRoot = white.startsWith("/") ? white : "/" + white;
                if (relative.equals(underRoot) || relative.startsWith(underRoot + "/")
                        || path.equals(white) || path.startsWith(white + "/")) {
                    return true;
                }
            }
            return false;
        }

        boolean installed(String pkg) {
            if (pkg == null || pm == null) {
                return false;
            }
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        String label(String pkg) {
            try {
                ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                return String.valueOf(pm.getApplicationLabel(info));
            } catch (PackageManager.NameNotFoundException e) {
                return pkg;
            }
        }

        List<String> list(File file) {
            List<String> keys = new ArrayList<>();
            keys.add(file.getAbsolutePath());
            return keys;
        }
    }
}
