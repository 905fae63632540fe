/*
 * Common parent of the app's mapping errors, built on Jackson's JsonMappingException. Every
 * constructor passes its arguments straight to the matching superclass constructor. Callers choose
 * one by what they have: a processor, a Closeable, a location holder, or a cause.
 */
package app.error;

import com.fasterxml.jackson.databind.JsonMappingException;

import jsoncore.ConstantHolder;
import jsoncore.JsonProcessor;

import json.cache.ClassCache;

import java.io.Closeable;
import java.lang.annotation.Annotation;

public class StreamException extends JsonMappingException
{
    public StreamException(final JsonProcessor jsonProcessor, final String s) {
        super(jsonProcessor, s);
        final Annotation[] annotations = ClassCache.ANNOTATIONS;
    }
    
    /**
     * A Closeable source lets callers that lack a JsonProcessor report the same error type.
     */
    public StreamException(final Closeable closeable, final String s) {
        super(closeable, s);
    }
    
    public StreamException(final Closeable closeable, final String s, final ConstantHolder constantHolder) {
        super(closeable, s, constantHolder);
    }
    
    public StreamException(final Closeable closeable, final String s, final Throwable t) {
        super(closeable, s, t);
    }
}
