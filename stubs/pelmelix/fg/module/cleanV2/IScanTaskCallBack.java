/*
 * Stands in for the cleaning SDK's disk-scan callback (pelmelix.fg.module.cleanV2), which no
 * registry serves: part of the plain stand-in of the cleaning engine (see CleanManager).
 */
package pelmelix.fg.module.cleanV2;

public interface IScanTaskCallBack {
    void onScanStarted();

    void onDirectoryChange(String dirPath);

    void onRubbishFound(RubbishEntity entity);

    void onScanFinished(RubbishHolder holder);

    void onScanCanceled();

    void onScanError(int error);
}
