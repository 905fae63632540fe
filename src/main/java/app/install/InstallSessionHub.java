package app.install;

import android.content.Context;
import android.util.SparseArray;

import com.obtezo.appstore.lite.app.MarketApplication;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.internal.m_2;
import kotlinx.coroutines.x0_2;

/**
 * Holds the shared session-to-callback map and the application context used for installer calls.
 */
public final class InstallSessionHub {
    public static final InstallSessionHub instance = new InstallSessionHub();
    public static final SparseArray callbacks = new SparseArray<>();
    public static final Context rootContext = MarketApplication.getRootContext();

    static {
        // Class loading starts the receiver registration job, so the first touch of this class
        // wires up install reporting.
        c0_2.j(x0_2.b, m_2.a, 0, new InstallReceiverJob(2, null), 2);
    }
}
