/*
 * Relays each HttpUtil outcome with unchanged arguments to the callback held by the owning
 * PostRequestTask, which creates one of these for every form request it posts.
 */
package app.crashreport;

import com.netease.nis.basesdk.HttpUtil;

public final class DelegatingResponseCallback implements HttpUtil.ResponseCallBack {
    public final PostRequestTask task;

    public DelegatingResponseCallback(PostRequestTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        task.callback.onError(errorCode, errorMessage);
    }

    @Override
    public final void onSuccess(String response) {
        task.callback.onSuccess(response);
    }
}
