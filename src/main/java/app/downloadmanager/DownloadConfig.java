/*
 * Holds one mutable process-wide setting and cannot be instantiated.
 */
package app.downloadmanager;

/**
 * Settings of the downloader service.
 */
public final class DownloadConfig {
    /** Download mode; 0 is the segmented HTTP download. */
    public static int mode = 0;

    private DownloadConfig() {
    }
}
