/*
 * Categories that file lists are grouped by, used as SortTask map keys.
 */
package app.filetransfer;

public enum FileType {
    DOC, IMAGE, VIDEO, ALL, UNKNOWN
}
