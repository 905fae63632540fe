package ipc.migrate;

import android.os.IInterface;

/**
 * The system migrate service's interface (IMigrateManager): MigrateManagerProxy calls it over the
 * service's binder, MigrateManagerStub serves it.
 */
public interface MigrateManager extends IInterface {
}
