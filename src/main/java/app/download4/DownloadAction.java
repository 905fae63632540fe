/*
 * The kind of change applied to a download record: insert, update or delete.
 */
package app.download4;

public enum DownloadAction {
    INSERT,
    UPDATE,
    DELETE;

    private DownloadAction() {
    }

}
