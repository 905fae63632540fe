/*
 * Stream error that also records the value that caused it.
 */
package app.error;

import jsoncore.JsonProcessor;

import java.io.Closeable;

public final class ValueException extends StreamException
{
    private static final long serialVersionUID = 1L;
    /**
     * Kept as given and may be null.
     */
    public final Object value;
    
    public ValueException(final JsonProcessor jsonProcessor, final String s, final Object value) {
        super((Closeable)jsonProcessor, s);
        this.value = value;
    }
}
