/*
 * An entry of an ItemListBase that reports an integer item type.
 */
package app.list;

public interface ListItem {
    int getItemType();
}
