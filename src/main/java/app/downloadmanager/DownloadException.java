/*
 * Checked exception whose reason serves both as the message and as a public final field.
 */
package app.downloadmanager;

/**
 * A download request that can't go on, e.g. because the downloader service is not connected.
 */
public final class DownloadException extends Exception {
    public final String reason;

    public DownloadException(String reason) {
        super(reason);
        this.reason = reason;
    }
}
