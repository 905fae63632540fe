/*
 * Empty abstract subclass of AbstractBaseAdapter that adds no members or behavior.
 */
package app.adapter;

public abstract class AbstractListAdapter extends AbstractBaseAdapter {

}
