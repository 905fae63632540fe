/*
 * Exception for a property name that matches no known property. Like IgnoredPropertyException, it
 * hands the known names to PropertyException.
 */
package app.error;

import jsoncore.ConstantHolder;
import jsoncore.JsonProcessor;

import java.util.Collection;

public final class UnrecognizedPropertyException extends PropertyException
{
    public static final int CODE;
    private static final long serialVersionUID = 1;
    
    static
    {
        // Always zero after class initialization.
        CODE = 0;
    }
    
    public UnrecognizedPropertyException(final JsonProcessor jsonProcessor, final String s, final ConstantHolder constantHolder, final Collection collection) {
        super(jsonProcessor, s, constantHolder, collection);
    }
}
