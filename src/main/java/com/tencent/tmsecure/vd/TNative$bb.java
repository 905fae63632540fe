/*
 * Holds a nested Task callback interface and two private native methods.
 */
package com.tencent.tmsecure.vd;

final class TNative$bb {

    public TNative$bb() { }

    public interface Task {
        void execute();
    }

    private static native void m1();

    private static native void m2();
}
