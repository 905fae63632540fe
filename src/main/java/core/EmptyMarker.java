/*
 * A stateless class with one shared instance, usable as a marker value.
 */
package core;

public final class EmptyMarker {
    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
