package com.obtezo.appstore.lite.uninstall;

/**
 * Marker interface with no methods.
 */
public interface UninstallCallback {
}
