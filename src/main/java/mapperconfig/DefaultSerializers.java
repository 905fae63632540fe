/*
 * Shared constant arrays, two empty and one holding a single StdKeySerializer, plus a factory
 * method over the empty properties array.
 */
package mapperconfig;

import java.io.Serializable;

import app.util2.AppLog;
import json.cache.ArrayIterator;
import ser.SerializerSet;
import stdser.StdKeySerializer;

public final class DefaultSerializers implements Serializable {
    private static final long serialVersionUID = 1L;

    public final static SerializerSet[] EMPTY_PROPERTIES = new SerializerSet[0];

    public final static AppLog[] EMPTY_SERIALIZERS = new AppLog[0];

    public final static StdKeySerializer[] DEFAULT_DESERIALIZERS = new StdKeySerializer[] {
            new StdKeySerializer()
    };

    /**
     * Each call returns a new ArrayIterator over the zero-length EMPTY_PROPERTIES array.
     */
    public final ArrayIterator createSerializerFactory() {
        return new ArrayIterator(EMPTY_PROPERTIES);
    }
}
