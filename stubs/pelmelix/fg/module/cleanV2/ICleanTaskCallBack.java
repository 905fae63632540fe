/*
 * Stands in for the cleaning SDK's clean-progress callback (pelmelix.fg.module.cleanV2), which no
 * registry serves: part of the plain stand-in of the cleaning engine (see CleanManager).
 */
package pelmelix.fg.module.cleanV2;

public interface ICleanTaskCallBack {
    void onCleanStarted();

    void onCleanProcessChange(int progress, String aCleanPath);

    void onCleanFinished();

    void onCleanCanceled();

    void onCleanError(int error);
}
