/*
 * Stands in for XXPermissions' OnPermissionPageCallback (com.hjq.permissions), which no registry
 * serves: told, when the user comes back from the app's settings page, whether every permission
 * asked for is granted now. Written from its callers.
 */
package com.hjq.permissions;

public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
    }
}
