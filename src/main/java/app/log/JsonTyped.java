/*
 * A runtime-retained annotation that combines inclusion and typing enums with serializer,
 * converter and target-type Class members, each with a default.
 */
package app.log;

import com.fasterxml.jackson.databind.JsonSerializer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonTyped
{
    /**
     * The two enum members default to the constants named DEFAULT_INCLUSION and DEFAULT_TYPING
     * rather than to a concrete choice.
     */
    public InclusionType include() default InclusionType.DEFAULT_INCLUSION;
    
    public TypeIdMode typing() default TypeIdMode.DEFAULT_TYPING;

    /**
     * The Class members default to the library's None marker, json.cache.NoConverter or
     * Void.class.
     */
    public Class using()
        default JsonSerializer.None.class;

    public Class keyUsing()
        default JsonSerializer.None.class;

    public Class nullsUsing()
        default JsonSerializer.None.class;

    public Class converter()
        default json.cache.NoConverter.class;

    public Class contentConverter()
        default json.cache.NoConverter.class;

    @SuppressWarnings("rawtypes")
    public Class contentUsing()
        default JsonSerializer.None.class;

    public Class as()
        default Void.class;

    public Class keyAs()
        default Void.class;

    public Class contentAs()
        default Void.class;
}
