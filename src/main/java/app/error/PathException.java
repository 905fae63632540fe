/*
 * Path-related stream error that only forwards the processor and message to the two-argument
 * StreamException constructor.
 */
package app.error;

import jsoncore.JsonProcessor;

public final class PathException extends StreamException
{
    public static final int CODE;
    private static final long serialVersionUID = 1;
    
    static {
        CODE = 0;
    }
    
    public PathException(final JsonProcessor jsonProcessor, final String s) {
        super(jsonProcessor, s);
    }
}
