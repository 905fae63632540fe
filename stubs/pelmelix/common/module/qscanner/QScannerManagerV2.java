/*
 * Stands in for the scanning SDK's APK scanner (pelmelix.common.module.qscanner.QScannerManagerV2),
 * an engine that no registry serves: a plain stand-in with the members the app calls. It has no
 * virus library, so it reports nothing it can't know: each file it is given is read as an APK
 * (package and label); a readable APK gets no verdict, an unreadable file is reported as such.
 * Results arrive on a worker thread.
 */
package pelmelix.common.module.qscanner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelmelix.common.PELMELIXContext;

public class QScannerManagerV2 {
    public int initScanner() {
        return 0;
    }

    public int scanUninstallApks(int scanType, List<String> apkPaths, QScanListener listener, long timeoutMillis) {
        new Thread(() -> {
            listener.onScanStarted(scanType);
            Context context = PELMELIXContext.getApplicaionContext();
            PackageManager pm = context != null ? context.getPackageManager() : null;
            List<QScanResultEntity> results = new ArrayList<>();
            for (int i = 0; i < apkPaths.size(); i++) {
                QScanResultEntity entity = new QScanResultEntity();
                entity.path = apkPaths.get(i);
                File file = entity.path != null ? new File(entity.path) : null;
                PackageInfo info = file != null && file.canRead() && pm != null
                        ? pm.getPackageArchiveInfo(entity.path, 0) : null;
                if (info != null) {
                    entity.packageName = info.packageName;
                    if (info.applicationInfo != null) {
                        info.applicationInfo.sourceDir = entity.path;
                        info.applicationInfo.publicSourceDir = entity.path;
                        entity.softName = String.valueOf(pm.getApplicationLabel(info.applicationInfo));
                    }
                    entity.scanResult = QScanResultEntity.RESULT_NO_VERDICT;
                } else {
                    entity.scanResult = QScanResultEntity.RESULT_UNREADABLE;
                }
                results.add(entity);
                listener.onScanProgress(scanType, 0, (i + 1) * 100 / apkPaths.size(), entity.packageName, entity.softName);
            }
            listener.onScanFinished(scanType, results);
        }, "QScanner").start();
        return 0;
    }
}
