/*
 * Plain holder pairing a name with a set, both public fields.
 */
package app.cache.model;

import java.util.Set;

public final class NamedSet {
    public String name;
    public Set items;
}
