package callbackservice;

import android.os.Binder;
import android.os.IInterface;

/**
 * Base for local binder implementations of an IInterface.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public static final int DEFAULT_VALUE = 0;
}
