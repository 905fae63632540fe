/*
 * An immutable, serializable wrapper that exposes one value through ValueProvider.
 */
package core;

import java.io.Serializable;

public final class ValueHolder implements ValueProvider, Serializable {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null value into "null" instead of throwing.
        return String.valueOf(this.value);
    }
}
