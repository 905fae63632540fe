/*
 * Serializable wrapper around a map plus an optional cache that is not serialized.
 */
package mapperconfig;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SerializableMap extends AttributeHolder implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A distinct object that equals only itself, by identity.
     */
    public final static Object NO_VALUE = new Object();

    /**
     * One shared instance built on Collections.emptyMap, with no cache.
     */
    public final static SerializableMap EMPTY = new SerializableMap(Collections.emptyMap());

    public final Map map;

    /**
     * Transient, so it is null after Java deserialization even when a HashMap was passed in.
     */
    public final transient Map cache;

    public SerializableMap(Map map, HashMap cache) {
        this.map = map;
        this.cache = cache;
    }

    public SerializableMap(Map map) {
        this.map = map;
        this.cache = null;
    }
}
