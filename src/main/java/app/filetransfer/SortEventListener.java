/*
 * Callback receiving the SortType that a sort event switched to.
 */
package app.filetransfer;

public interface SortEventListener {
    void onSortEventChanged(SortType sortType);
}
