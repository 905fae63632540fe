/*
 * Holds process-wide install state: the callback map keyed by session id and the application
 * context. Static fields initialize in textual order before the static block, so rootContext is
 * already set when InstallReceiverJob, launched once on the main dispatcher at class load, reads
 * it.
 */
package app.install;

import android.content.Context;
import android.util.SparseArray;

import com.obtezo.appstore.lite.app.MarketApplication;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

public final class InstallSessionHub {
    public static final InstallSessionHub instance = new InstallSessionHub();
    public static final SparseArray callbacks = new SparseArray<>();
    public static final Context rootContext = MarketApplication.getRootContext();

    static {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new InstallReceiverJob(2, null));
    }
}
