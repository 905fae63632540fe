/*
 * Builds a new AGD client on the download manager's app context and registers the manager for
 * connection callbacks; each invoke builds a fresh client.
 */
package app.download

import com.huawei.appgallery.agd.api.AgdApiClient

object AgdApiClientHolder : Function0<AgdApiClient> {
    override fun invoke(): AgdApiClient {
        return AgdApiClient.Builder(AgdDownloadManager.getAppContext())
            .addConnectionCallbacks(AgdDownloadManager)
            .build()
    }
}
