/*
 * Finds a field named mVersion on a class or on the nearest superclass that declares it, makes it
 * accessible, and caches the result by class name. The recursion caches each class it visits other
 * than Object, so a later lookup of any of them skips reflection.
 */
package app.livebus;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 反射工具类，用于查找并缓存字段。
 * 仅仅用于反射 mVersion 字段。
 */
public final class ReflectHelper {

    public Object target;

    /**
     * Stored in place of a Field for a miss. ConcurrentHashMap rejects null values, and an absent
     * key means the class has not been looked up yet.
     */
    public static final Object NOT_FOUND = new Object();
    public static final ConcurrentHashMap fieldCache = new ConcurrentHashMap(); // mVersion 字段缓存

    public static Field findVersionField(Class cls) {
        if (cls == null || cls == Object.class) {
            return null;
        }
        String key = cls.getName() + "#mVersion";
        Object cached = fieldCache.get(key);
        if(cached == NOT_FOUND){
            Log.d("ReflectHelper", "getClassField NOT_FOUND " + key);
            return null;
        }
        Field mVersionField = (Field) cached;
        if(mVersionField == null) {
            try {
                mVersionField = cls.getDeclaredField("mVersion");
                mVersionField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //如果未找到，直接从超类里面找。
            if(mVersionField == null) {
                mVersionField = findVersionField(cls.getSuperclass());
            }
            fieldCache.put(key, mVersionField != null ? mVersionField : NOT_FOUND);
            return mVersionField;
        }else {
            return mVersionField;
        }
    }

}
