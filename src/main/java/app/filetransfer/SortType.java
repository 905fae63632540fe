package app.filetransfer;

/**
 * Orderings a file list can be ranked by.
 */
public enum SortType {
    SIZE,
    TIME,
    NAME,
    TYPE
}
