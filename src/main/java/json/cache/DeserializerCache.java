/*
 * Resolves the root PropertyName for a class and caches it per ClassKey in an LruCache, so repeat
 * calls skip introspection; a miss asks the config's annotation introspector and falls back to the
 * class's simple name.
 */
package json.cache;

import com.fasterxml.jackson.databind.PropertyName;

import mapperconfig.MapperConfigBase;

import introspect.BeanDescription;

import java.io.Serializable;

import keys.ClassKey;

public final class DeserializerCache implements Serializable {

    private static final long serialVersionUID = 1L;
    public final transient LruCache cache = new LruCache(20, 200);

    public final PropertyName findDeserializer(final Class<?> type, final MapperConfigBase cfg) {
        final ClassKey cacheKey = new ClassKey(type);
        final LruCache localCache = this.cache;
        PropertyName deserializer = (PropertyName) localCache.map.get(cacheKey);
        if (deserializer != null) {
            return deserializer;
        }
        final BeanDescription beanDesc = cfg.findValueSerializerFor(type);
        deserializer = cfg.getAnnotationIntrospector().findRootName(beanDesc.classInfo);
        // A null result or one whose b is empty both lead to the simple name, e.g. a class Order
        // yields Order.
        if (deserializer == null || deserializer.b.isEmpty()) {
            deserializer = PropertyName.construct(type.getSimpleName());
        }
        localCache.map.put(cacheKey, deserializer, false);
        return deserializer;
    }

    /**
     * Deserialization does not run the transient cache's initializer, so a new instance with an
     * empty cache replaces the object that was read.
     */
    public Object readResolve() {
        return new DeserializerCache();
    }
}
