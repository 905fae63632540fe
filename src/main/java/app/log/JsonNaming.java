/*
 * A runtime-retained annotation whose value defaults to the PropertyNamingStrategy base class
 * itself.
 */
package app.log;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNaming
{
    public Class value()
        default PropertyNamingStrategy.class;
}
