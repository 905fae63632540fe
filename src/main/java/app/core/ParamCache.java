/*
 * Holds a single static raw HashMap with an initial capacity of one.
 */
package app.core;

import java.util.HashMap;

public abstract class ParamCache {
    public static final HashMap CACHE = new HashMap(1);

}
