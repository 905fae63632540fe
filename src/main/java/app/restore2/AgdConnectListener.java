package app.restore2;

/**
 * Told by AgdDownloadManager when AppGallery's service has connected.
 */
public interface AgdConnectListener {
    void onAgdConnected();
}
