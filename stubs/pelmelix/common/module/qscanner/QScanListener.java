/*
 * Stands in for the scanning SDK's scan callback (pelmelix.common.module.qscanner), which no
 * registry serves: part of the plain stand-in of the scan engine (see QScannerManagerV2).
 */
package pelmelix.common.module.qscanner;

import java.util.List;

public interface QScanListener {
    void onScanStarted(int scanType);

    void onScanProgress(int scanType, int errCode, int progress, String packageName, String softName);

    void onScanPaused(int scanType);

    void onScanContinue(int scanType);

    void onScanCanceled(int scanType);

    void onScanError(int errCode);

    void onScanFinished(int scanType, List<?> results);
}
