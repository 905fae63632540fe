/*
 * Base for a list of ListItem entries plus a selected flag; items stays null until the first
 * addItem call.
 */
package app.list;

import java.util.ArrayList;

public abstract class ItemListBase {
    public ArrayList items;
    public boolean selected = false;

    public final void addItem(ListItem item) {
        if (items == null) {
            // 如果为空，初始化 items
            items = new ArrayList();
        }
        // 将传入的 item 参数添加到列表中
        items.add(item);
    }
}
