/*
 * Declares static methods implemented in native code, plus a ServiceConnection whose connect
 * callback is also native. Ten of the thirteen static methods take a SparseArray<Object> first and
 * return one, with a Context, string maps or ints alongside; what the arrays hold is decided
 * natively. Any call fails with UnsatisfiedLinkError until a library providing these methods has
 * been loaded.
 */
package com.tencent.tmsecure.vd;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.SparseArray;

import java.lang.reflect.InvocationHandler;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class TNative$aa {
    /**
     * The Java side checks nothing, so null arrays, contexts or maps go straight to native code.
     */
    public static native SparseArray<Object> a90_A43184BF099FF466(SparseArray<Object> input, Context context,
                                                                  Map<String, String> config, Map<Integer, String> sysInfo, int sdkInt);

    public static native SparseArray<Object> b90_A43184BF099FF466(SparseArray<Object> input, byte[] apiUrl,
                                                                  Map<String, String> params, int version);

    public static native SparseArray<Object> c90_A43184BF099FF466(SparseArray<Object> result, Context context);

    public static native SparseArray<Object> d90_A43184BF099FF466(SparseArray<Object> input, Context context, int id);

    public static native SparseArray<Object> e90_A43184BF099FF466(SparseArray<Object> input, Context context,
                                                                  Map<String, String> params, int version);

    public static native SparseArray<Object> f90_A43184BF099FF466(SparseArray<Object> apiInput, byte[] apiUrl, int key);

    public static native SparseArray<Object> g90_A43184BF099FF466(SparseArray<Object> input, Context context,
                                                                  Map<String, String> handler, int version);

    public static native SparseArray<Object> h90_A43184BF099FF466(SparseArray<Object> input, Context context,
                                                                  Map<String, String> params, int version);

    public static native SparseArray<Object> i90_A43184BF099FF466(SparseArray<Object> input, Context context,
                                                                  Map<String, String> params, Object intent, Object uri, Object timeout);

    public static native SparseArray<Object> m90_A43184BF099FF466(SparseArray<Object> input, Context context, Map<String, String> params);

    /**
     * Takes no input and returns a String produced natively.
     */
    public static native String j90_A43184BF099FF466();

    /**
     * Maps one byte array to another in native code.
     */
    public static native byte[] k90_A43184BF099FF466(byte[] data);

    /**
     * The AtomicReference gives native code a holder it can write into.
     */
    public static native void l90_A43184BF099FF466(InvocationHandler handler, AtomicReference<Object> listener, ClassLoader classLoader);

    // Service connection whose connect callback is handled in native code
    public static class bb implements ServiceConnection {
        /**
         * Android calls this on the main thread once the bind succeeds, and the binder goes to
         * native code.
         */
        @Override
        public native void onServiceConnected(ComponentName name, IBinder service);

        /**
         * Disconnection is ignored, so nothing is released when the service goes away.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) { }
    }
}
