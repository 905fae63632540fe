package callbackservice;

import android.os.Binder;

/**
 * Base for local binder implementations of BinderInterface.
 */
public abstract class BinderStub extends Binder implements BinderInterface {
    public static final int DEFAULT_VALUE = 0;
}
