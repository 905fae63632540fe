/*
 * Stands in for the AppGallery SDK's GuideInstallAppGallery
 * (com.huawei.appgallery.coreservice.internal.service.installhiapp), the screen that leads the user
 * to install another program (AppGallery): a plain stand-in. AppGallery can't be installed here,
 * so the screen closes at once with RESULT_CANCELED, as when the user backs out of the guide.
 */
package com.huawei.appgallery.coreservice.internal.service.installhiapp;

import android.app.Activity;
import android.os.Bundle;

public class GuideInstallAppGallery extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
