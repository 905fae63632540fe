/*
 * Supplies OkHttp an EventListener for each call by delegating to
 * ZYApi$Companion$mainOkhttpClient$2.createEventListener.
 */
package com.obtezo.appstore.lite.network.api;

import okhttp3.Call;
import okhttp3.EventListener;

public final class OkHttpEventListenerFactory implements EventListener.Factory {
    @Override
    public final EventListener create(Call call) {
        return ZYApi$Companion$mainOkhttpClient$2.createEventListener(call);
    }
}
