/*
 * Wraps another IConnectionResult and passes every interface call straight to it, so callers see
 * the inner result's status code, error message and resolution unchanged. Only the two Object
 * methods differ: equals is handed to the wrapped object, while hashCode is computed here from the
 * three exposed values.
 */
package com.huawei.appgallery.agd.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.huawei.appgallery.coreservice.api.IConnectionResult;

import java.util.Arrays;

public class ConnectionResult implements IConnectionResult {
    public final IConnectionResult a;

    public ConnectionResult(IConnectionResult iConnectionResult) {
        this.a = iConnectionResult;
    }

    @Override
    public boolean equals(Object obj) {
        return this.a.equals(obj);
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public String getErrorMessage() {
        return this.a.getErrorMessage();
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public PendingIntent getResolution() {
        return this.a.getResolution();
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public int getStatusCode() {
        return this.a.getStatusCode();
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public boolean hasResolution() {
        return this.a.hasResolution();
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds status code, resolution and message in that order; a null
        // resolution or message counts as 0 instead of throwing, though a null wrapped result
        // would throw NullPointerException.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.a.getStatusCode()), this.a.getResolution(), this.a.getErrorMessage()});
    }

    @Override // com.huawei.appgallery.coreservice.api.IConnectionResult
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        this.a.startResolutionForResult(activity, requestCode);
    }
}
