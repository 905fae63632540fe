/*
 * Callback that receives one FeedbackTag when a result is ready.
 */
package app.feedback;

import app.feedback2.FeedbackTag;

public interface UploadCallback {
    void onResult(FeedbackTag feedbackTag);
}
