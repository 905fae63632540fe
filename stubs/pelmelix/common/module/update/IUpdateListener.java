/*
 * Stands in for the scanning SDK's rule-update callback (pelmelix.common.module.update), which no
 * registry serves: part of the plain stand-in of the rule updater (see UpdateManager).
 */
package pelmelix.common.module.update;

public interface IUpdateListener {
    void onUpdateStarted();

    void onProgressChanged(UpdateInfo updateInfo, int progress);

    void onUpdateEvent(UpdateInfo updateInfo, int eventId);

    void onUpdateFinished();

    void onUpdateCanceled();
}
