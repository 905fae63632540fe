/*
 * Empty abstract layer over ServiceRegistry that adds no members or behavior.
 */
package app.adapter;

public abstract class AbstractBaseAdapter extends ServiceRegistry {
}
