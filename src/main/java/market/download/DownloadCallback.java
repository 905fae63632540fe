/*
 * Listener for a download's lifecycle: progress counts, status changes, loaded market info, finish
 * and cancellation.
 */
package market.download;

import com.huawei.appgallery.agd.api.MarketInfo;

public interface DownloadCallback {
    void onCancelled();

    void onFinished();

    void onMarketInfoLoaded(MarketInfo info);

    void onProgressChanged(int downloaded, int total);

    void onStatusChanged(int status);
}
