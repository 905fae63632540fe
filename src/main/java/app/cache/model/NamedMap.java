/*
 * Plain holder pairing a name with a map, both public fields.
 */
package app.cache.model;

import java.util.Map;

public final class NamedMap {
    public String name;
    public Map map;
}
