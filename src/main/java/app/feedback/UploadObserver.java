/*
 * Receives success or failure for a ScreenshotBean, or a cancellation.
 */
package app.feedback;

import app.feedback2.ScreenshotBean;

public interface UploadObserver {

    void onSuccess(ScreenshotBean bean);

    void onFailure(ScreenshotBean bean);

    void onCancel();
}
