/*
 * Receives the delayed messages posted by MediaObserver and starts a full reload of the view
 * model's lists for each one that arrives.
 */
package observer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

/**
 * Reloads the file lists when MediaObserver reports a change of the media store; changes that come
 * in quick succession are folded into one reload.
 */
public class ObserverHandler extends Handler {
    public static final int MSG_MEDIA_CHANGED = 1;
    /**
     * After this many milliseconds without a further change, the reload runs.
     */
    public static final long RELOAD_DELAY_MS = 500;

    public final MyViewModel viewModel;
    public final Context context;

    public ObserverHandler(MyViewModel viewModel, Context context, Looper looper) {
        super(looper);
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_MEDIA_CHANGED) {
            // This runs on the looper given to the constructor. Any message code other than
            // MSG_MEDIA_CHANGED is ignored.
            viewModel.startLoadAllData(context);
        }
    }
}
