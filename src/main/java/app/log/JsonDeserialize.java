package app.log;

import com.fasterxml.jackson.databind.v_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonDeserialize
{
    public Class using()
        default com.fasterxml.jackson.databind.m_2.class;

    @SuppressWarnings("rawtypes")
    public Class keyUsing()
        default v_2.class;

    public Class contentUsing()
        default com.fasterxml.jackson.databind.m_2.class;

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
