/*
 * Header response carrying three DownloadManager fields built with different integer arguments;
 * toString ignores them and always returns a fixed text with every status and agency null.
 */
package obs.results;

import app.download.manager.DownloadManager;

import com.obs.services.model.HeaderResponse;

public final class ExtensionPolicyResult extends HeaderResponse {
    public final DownloadManager fetchField = new DownloadManager(13);
    public final DownloadManager transcodeField = new DownloadManager(14);
    public final DownloadManager compressField = new DownloadManager(11);

    @Override
    public String toString() {
        return "ExtensionPolicyResult [fetch status=null, fetch agency=null, transcode status=null, transcode agency=null, compress status=null, compress agency=null]";
    }
}
