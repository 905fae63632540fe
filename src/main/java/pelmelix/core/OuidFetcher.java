/*
 * A worker thread that takes a binder already placed in binderRef and fetches an identifier for
 * this package from the bound service. It passes the identifier to OuidStore.save, unbinds the
 * connection held in connectionRef, and finally calls notifyAll on the shared lock. Each stage is
 * tried on its own and records its own code: -401 for the binder conversion, -402 for the fetch or
 * save, -403 for unbinding. Later stages still run, and a later failure overwrites an earlier
 * code.
 */
package pelmelix.core;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads the OUID through a bound service binder, then unbinds and wakes up
 * whoever waits on the lock. Failures are reported through {@link #resultCode}.
 */
public final class OuidFetcher extends Thread {
    
    public final AtomicReference binderRef;
    
    public final AtomicReference resultCode;
    
    public final Context context;
    
    public final AtomicReference connectionRef;
    
    public final Object lock;
    
    public OuidFetcher(AtomicReference binderRef, AtomicReference resultCode, Context context,
            AtomicReference connectionRef, Object lock) {
        this.binderRef = binderRef;
        this.resultCode = resultCode;
        this.context = context;
        this.connectionRef = connectionRef;
        this.lock = lock;
    }
    
    @Override
    public final void run() {
        OuidService service = null;
        try {
            service = OuidService.Stub.asInterface((IBinder) binderRef.get());
        } catch(Throwable e) {
            resultCode.set(-401);
        }
        if(service != null) {
            try {
                String packageName = context.getPackageName();
                // The package name is sent together with the package's SHA1 signature digest and a
                // fixed tag string.
                OuidStore.save(service.getOuid(packageName,
                        SignatureUtils.getSignatureDigest(context, packageName, "SHA1"), "OUID"));
            } catch(Throwable e) {
                resultCode.set(-402);
            }
        }
        try {
            // Unbinding runs even after a failed fetch, so the connection is released on every
            // path through run.
            context.unbindService((ServiceConnection) connectionRef.get());
        } catch(Throwable e) {
            resultCode.set(-403);
        }
        // Waiters must hold this same lock; notifyAll runs last so they wake only after the save
        // and any error code are done.
        synchronized(lock) {
            try {
                lock.notifyAll();
            } catch(Throwable e) {}
        }
    }
}
