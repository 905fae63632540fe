/*
 * Holds one no-argument hook that passes no data and returns nothing.
 */
package com.obtezo.appstore.lite.network.listener;

/**
 * desc: 请求时给UI层回调展示Loading
 */
public interface LoadingListener {
    void onLoading();
}
