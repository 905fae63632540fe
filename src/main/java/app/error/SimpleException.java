/*
 * Plain stream error that carries only a processor and a message.
 */
package app.error;

import jsoncore.JsonProcessor;

public final class SimpleException extends StreamException
{
    private static final long serialVersionUID = 1;
    
    public SimpleException(final JsonProcessor jsonProcessor, final String s) {
        super(jsonProcessor, s);
    }
}
