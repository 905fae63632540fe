/*
 * A group row whose apps live in the inherited items list and are read back as VirusScanAppItem
 * through an unchecked cast. getItemType returns 0 for this group row, where an app row returns 1.
 */
package virusmodel;

import java.util.ArrayList;

import app.list.ItemListBase;
import app.list.ListItem;

/**
 * One risk group of the risk scan screen (a title row) with the flagged apps under it. The apps
 * stay null until the first one is added.
 */
public class VirusItem extends ItemListBase implements ListItem {
    public String title;
    public boolean expandable;
    /** Whether the title row's arrow points up (the group shown open). */
    public boolean expanded;
    public boolean checked;

    @SuppressWarnings("unchecked")
    public ArrayList<VirusScanAppItem> getSubItems() {
        // Only a cast, so it returns null until items has been created.
        return (ArrayList<VirusScanAppItem>) items;
    }

    /** The number of apps, or "" when there are none. */
    public String getSizeText() {
        // For example, three apps give "3", while a missing or empty list gives an empty text
        // rather than "0".
        return items == null || items.isEmpty() ? "" : String.valueOf(items.size());
    }

    /** True when the group has apps and every one of them is checked. */
    public boolean isAllSelected() {
        ArrayList<VirusScanAppItem> apps = getSubItems();
        // A null or empty group answers false, not the vacuous true that the loop alone would
        // give.
        if (apps == null || apps.isEmpty()) {
            return false;
        }
        for (VirusScanAppItem app : apps) {
            if (!app.checked) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
