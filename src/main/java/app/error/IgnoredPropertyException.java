/*
 * Exception for a property that is deliberately ignored. It passes all four arguments to
 * PropertyException, so its message can list the known property names.
 */
package app.error;

import jsoncore.ConstantHolder;
import jsoncore.JsonProcessor;

import java.util.Collection;

public final class IgnoredPropertyException extends PropertyException
{
    /**
     * Assigned zero in the static block below. Being static final but not initialized inline, it
     * is not a compile-time constant.
     */
    public static final int CODE;
    private static final long serialVersionUID = 1;
    
    static {
        CODE = 0;
    }
    
    public IgnoredPropertyException(final JsonProcessor jsonProcessor, final String s, final ConstantHolder constantHolder, final Collection collection) {
        super(jsonProcessor, s, constantHolder, collection);
    }
}
