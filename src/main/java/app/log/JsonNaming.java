package app.log;

import com.fasterxml.jackson.databind.n0_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNaming
{
    public Class value()
        default n0_2.class;
}
