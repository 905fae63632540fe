/*
 * Stands in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which no registry
 * serves: the answer to a permission request, written from its callers. onGranted gets the
 * permissions that were granted (allGranted when that is every one asked for), onDenied the rest.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain: the platform no longer shows its dialog for at least one of them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
