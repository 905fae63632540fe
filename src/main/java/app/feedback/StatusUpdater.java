/*
 * Runnable that, when run, writes an upload type into the feedback activity's
 * localLogFileUploadType, chosen by the state fixed at construction.
 */
package app.feedback;

import com.obtezo.appstore.lite.feedback.FeedbackEditActivity;

public final class StatusUpdater implements Runnable {
    public final FeedbackEditActivity activity;
    public final int state;

    public StatusUpdater(FeedbackEditActivity feedbackEditActivity, int i10) {
        this.state = i10;
        this.activity = feedbackEditActivity;
    }

    @Override
    public final void run() {
        // State 0 gives type 1, state 1 gives type 3, and any other state, such as 2 or -1, gives
        // type 2.
        switch (state) {
            case 0: {
                this.activity.localLogFileUploadType = 1;
                return;
            }
            case 1: {
                this.activity.localLogFileUploadType = 3;
                return;
            }
            default: {
                this.activity.localLogFileUploadType = 2;
                return;
            }
        }
    }
}
