/*
 * Stands in for the AppGallery core-service SDK's IConnectionResult
 * (com.huawei.appgallery.coreservice.api), the client of another program (AppGallery): why a
 * connection to it failed, written from its callers.
 */
package com.huawei.appgallery.coreservice.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public interface IConnectionResult {
    int getStatusCode();

    String getErrorMessage();

    boolean hasResolution();

    PendingIntent getResolution();

    void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException;
}
