/*
 * Header response holding one DownloadManager field. getRequestId always returns null, and
 * toString returns a fixed text with null for every field and zero wait, without reading jobInfo.
 */
package obs.results;

import app.download.manager.DownloadManager;

import com.obs.services.model.HeaderResponse;

public final class QueryFetchJobResult extends HeaderResponse {
    public final DownloadManager jobInfo = new DownloadManager(12);

    public String getRequestId() {
        return null;
    }

    public String toString() {
        return "QueryAsynchFetchJobsResult [requestId=null, err=null, code=null, status=null, wait=0, job url=null, job bucket=null, job key=null, job callbackurl=null, job callbackbody=null]";
    }
}
