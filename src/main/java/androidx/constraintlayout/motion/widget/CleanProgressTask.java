/*
 * Runs one of two clean-progress callbacks later, with first and second cast for the kind when the
 * task runs: kind 6 reports the clean and finishes, and every other kind reports a path change.
 */
package androidx.constraintlayout.motion.widget;

import app.report.ReportUtils;

import cleaner.CleanProgressListener;

import com.google.gson.Gson;
import com.obtezo.appstore.lite.soldelin.ClearMainViewmodel;


/**
 * The app's own runnable that the shrinker placed in ConstraintLayout's package (the library has no
 * class of this name); kind picks the job, first and second hold what it needs:
 * 6 reports a finished manual clean (first the screen's view model) and tells the listener
 * (second), 7 hands a cleaned path (second) to the listener (first).
 */
public final class CleanProgressTask implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    /**
     * The meaning of first and second depends on kind, so callers must pass them in the order that
     * kind casts them.
     */
    public CleanProgressTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                // The result entries are serialized with Gson when the task runs, so the report
                // holds the entries as they are at that moment.
                ClearMainViewmodel viewModel = (ClearMainViewmodel) first;
                // Clean type 0 and the selected size as task id, as the manual scan was reported.
                ReportUtils.INSTANCE.reportTrashClean(0, String.valueOf(viewModel.getSelectedSize()),
                        new Gson().toJson(viewModel.getResultEntries()));
                ((CleanProgressListener) second).onCleanFinished();
                return;
            }
            // Any kind other than 6 lands here, not only 7.
            default:
                ((CleanProgressListener) first).onCleanPathChanged((String) second);
        }
    }
}
