/*
 * Keeps install callbacks in process-wide static maps keyed by session key and shared by all
 * callers. The helpers ignore a null or empty key, returning null or removing nothing.
 */
package app.selnetor;

import android.text.TextUtils;

import com.huawei.appgallery.marketinstallerservice.api.InstallCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存安装请求的回调
 */
public abstract class InstallCallbackCache {

    // sessionKey与对应回调的关联表
    public static final ConcurrentHashMap<String, InstallCallback> callbacks = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap extras = new ConcurrentHashMap<>();

    /**
     * 以sessionKey获取对应的回调
     *
     * @param sessionKey 回调对应的键
     * @return 对应的回调，sessionKey为空时返回null
     */
    public static InstallCallback getCallback(String sessionKey) {
        // ConcurrentHashMap throws NullPointerException on a null key, so the empty check also
        // keeps a null key away from it.
        return TextUtils.isEmpty(sessionKey) ? null : callbacks.get(sessionKey);
    }

    /**
     * 移除对应回调
     *
     * @param sessionKey 回调对应的键
     */
    public static void removeCallback(String sessionKey) {
        if (!TextUtils.isEmpty(sessionKey)) {
            callbacks.remove(sessionKey);
        }
    }
}
