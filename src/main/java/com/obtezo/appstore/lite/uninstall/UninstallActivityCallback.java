package com.obtezo.appstore.lite.uninstall;

/**
 * Holds the activity only; it adds no behaviour, because UninstallCallback declares no methods.
 */
public final class UninstallActivityCallback implements UninstallCallback {
    public final AppUninstallActivity activity;

    public UninstallActivityCallback(AppUninstallActivity appUninstallActivity) {
        this.activity = appUninstallActivity;
    }
}
