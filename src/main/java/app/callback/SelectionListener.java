/*
 * Callback that takes a ListItem and two Bounds values when the selection changes.
 */
package app.callback;

import refreshstate.Bounds;
import app.refresh.ListItem;

public interface SelectionListener {
    void onSelectionChanged(ListItem listItem, Bounds bounds, Bounds bounds2);
}
