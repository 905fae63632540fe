/*
 * Public-field holder pairing a name with a concurrent cache map and a list.
 */
package app.cache.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentStore {
    public final ConcurrentHashMap cache = new ConcurrentHashMap(16);
    public String name;
    public List list = new ArrayList(16);
}
