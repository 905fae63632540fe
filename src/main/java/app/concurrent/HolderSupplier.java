/*
 * Callable that returns one holder's shared value chosen by index: 0 object, 1 factory, 2 service,
 * and any other index, such as 3, the executor holder.
 */
package app.concurrent;

import java.util.concurrent.Callable;

public final class HolderSupplier implements Callable  {
    public final int index;

    public HolderSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object call() {
        switch (index) {
            case 0: return ObjectHolder.value;
            case 1: return FactoryHolder.value;
            case 2: return ServiceHolder.value;
            default: return ExecutorHolder.value;
        }
    }

}
