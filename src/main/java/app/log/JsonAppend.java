/*
 * A runtime-retained annotation with a prepend flag that defaults to false, and AppendAttribute
 * and AppendProperty arrays that default to empty.
 */
package app.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonAppend
{
    public boolean prepend() default false;
    
    public AppendAttribute[] attrs() default { };

    public AppendProperty[] props() default { };
}
