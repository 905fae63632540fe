/*
 * A runtime-retained annotation whose members are all raw Class values, so reflection can read
 * them; none of them is required.
 */
package app.log;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.KeyDeserializer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonDeserialize
{
    /**
     * Each member defaults to a placeholder class: the library's None marker,
     * json.cache.NoConverter, or Void.class.
     */
    public Class using()
        default JsonDeserializer.None.class;

    @SuppressWarnings("rawtypes")
    public Class keyUsing()
        default KeyDeserializer.None.class;

    public Class contentUsing()
        default JsonDeserializer.None.class;

    public Class converter()
        default json.cache.NoConverter.class;

    public Class contentConverter()
        default json.cache.NoConverter.class;

    public Class as()
        default Void.class;

    public Class keyAs()
        default Void.class;

    public Class contentAs()
        default Void.class;

    public Class builder()
        default Void.class;
}
