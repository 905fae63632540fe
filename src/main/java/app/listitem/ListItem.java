/*
 * Plain list-row data in public mutable fields; getItemType reports whatever itemType currently
 * holds.
 */
package app.listitem;

import app.multitype.AdapterItem;

public final class ListItem implements AdapterItem {
    public String title;
    public String subtitle;
    public int itemType;
    public int flags;

    @Override
    public final int getItemType() {
        return itemType;
    }
}
