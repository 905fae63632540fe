/*
 * Stands in for the AppGallery installer service's InstallCallback
 * (com.huawei.appgallery.marketinstallerservice.api), which installs another program (AppGallery):
 * the callback that install requests are kept under; no caller uses a member of it.
 */
package com.huawei.appgallery.marketinstallerservice.api;

public interface InstallCallback {
}
