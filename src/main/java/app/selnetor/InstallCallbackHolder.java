/*
 * A Listener whose only content is a public, mutable InstallCallback reference.
 */
package app.selnetor;

import com.huawei.appgallery.marketinstallerservice.api.InstallCallback;

import app.common.Listener;

public final class InstallCallbackHolder implements Listener {
    public InstallCallback callback;
}
