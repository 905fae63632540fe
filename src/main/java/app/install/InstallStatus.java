/*
 * Phases of an install, carried in InstallStatus2 reports to install callbacks.
 */
package app.install;

public enum InstallStatus {
    INSTALLING,
    SUCCESS,
    FAIL,
    CANCELED,
    UNKNOWN_ERROR,
    WAITING_INSTALL_FEEDBACK,
    PEND_USER_ACTION
}
