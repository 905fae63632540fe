/*
 * Runnable that posts params as a form to url through HttpUtil and routes the reply through a
 * DelegatingResponseCallback back to the stored callback.
 */
package app.crashreport;

import android.text.TextUtils;

import com.netease.nis.basesdk.HttpUtil;

import java.util.Map;

public final class PostRequestTask implements Runnable {
    public final Map params;
    public final String url;
    public final HttpUtil.ResponseCallBack callback;

    public PostRequestTask(Map params, String url, StartLogCallback callback) {
        this.params = params;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String str = url;
        // A null or empty url, null params or null callback makes run return quietly, with no
        // request sent and no callback invoked.
        if (!TextUtils.isEmpty(str)) {
            Map map = params;
            if (map != null && callback != null) {
                HttpUtil.doPostRequestByForm(str, map, null, new DelegatingResponseCallback(this));
            }
        }
    }
}
