/*
 * A runtime-retained annotation naming a builder prefix, default "with", and a build method,
 * default "build".
 */
package app.log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonPojoBuilder
{
    public String withPrefix() default "with";

    public String buildMethodName() default "build";
}
