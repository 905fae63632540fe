/*
 * The AG app collection's AGD connect callback, which the shrinker had merged into
 * app/restore2/CallbackRunner.java as its kinds other than 0 and 1. Nothing constructs it yet: the
 * collector that registers it, app.collect.AgAppCollectUploadUtil (also called by
 * app/update/AppUpdateRefreshTask.kt), is a class no file holds, so this stays out of the build
 * (build-excludes.txt) until that class is written.
 */
package app.collect;

import app.restore2.AgdConnectListener;
import ipc.migrate.StringUtils2;

public final class AgdConnectUploadCallback implements AgdConnectListener {

    @Override
    public final void onAgdConnected() {
        StringUtils2.logConcatFlag("setAGDDownloadCallback AGD connect callback need = ", "AgAppCollectUploadUtil", AgAppCollectUploadUtil.connectCallbackNeeded);
        // This path does not clear connectCallbackNeeded.
        if (AgAppCollectUploadUtil.connectCallbackNeeded) {
            AgAppCollectUploadUtil.upload(AgAppCollectUploadUtil.pendingData);
        }
    }
}
