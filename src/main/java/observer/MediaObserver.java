/*
 * Turns each media-store change into a delayed reload message on ObserverHandler instead of
 * reloading directly.
 */
package observer;

import android.database.ContentObserver;
import android.net.Uri;

import com.obtezo.appstore.transfer.viewmodel.MyViewModel;

import app.log.UiUtils;

/** Watches the media store for MyViewModel and hands each change to its ObserverHandler. */
public class MediaObserver extends ContentObserver {
    public final MyViewModel viewModel;
    public final ObserverHandler handler;

    public MediaObserver(MyViewModel viewModel, ObserverHandler handler) {
        // Passing the handler to super makes onChange run on that handler's looper.
        super(handler);
        this.viewModel = viewModel;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        UiUtils.logInfo("[MediaObserver][onChange]: uri = " + uri);
        // Removing the pending message before posting a new one restarts the delay. Changes at 0,
        // 200 and 400 ms therefore produce a single reload at 900 ms.
        handler.removeMessages(ObserverHandler.MSG_MEDIA_CHANGED);
        handler.sendEmptyMessageDelayed(ObserverHandler.MSG_MEDIA_CHANGED, ObserverHandler.RELOAD_DELAY_MS);
    }
}
