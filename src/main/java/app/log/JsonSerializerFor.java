/*
 * A runtime-retained annotation whose only member is a required Class value.
 */
package app.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonSerializerFor {

    public Class value();
}
