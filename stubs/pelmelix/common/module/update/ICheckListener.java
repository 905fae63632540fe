/*
 * Stands in for the scanning SDK's rule-check callback (pelmelix.common.module.update), which no
 * registry serves: part of the plain stand-in of the rule updater (see UpdateManager).
 */
package pelmelix.common.module.update;

public interface ICheckListener {
    void onCheckStarted();

    void onCheckEvent(int eventId);

    void onCheckFinished(CheckResult result);

    void onCheckCanceled();
}
