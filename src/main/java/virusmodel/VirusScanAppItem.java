/*
 * An app row of the risk scan list; getItemType returns 1 to set it apart from group rows (0), and
 * checked and isDisabled start false and change only through direct writes.
 */
package virusmodel;

import app.list.ListItem;

/**
 * One flagged app of the risk scan screen (an app row); type is the risk group it belongs to.
 */
public class VirusScanAppItem implements ListItem {
    public int type;
    public String appName;
    public String packageName;
    public boolean checked;
    public boolean isDisabled;

    public VirusScanAppItem(int type, String appName, String packageName) {
        this.type = type;
        this.appName = appName;
        this.packageName = packageName;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
