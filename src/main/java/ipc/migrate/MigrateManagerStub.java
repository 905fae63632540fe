package ipc.migrate;

import android.os.Binder;

/**
 * Binder-side base for MigrateManager; DEFAULT_VALUE is always 0.
 */
public abstract class MigrateManagerStub extends Binder implements MigrateManager {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
