/*
 * A mutable, Serializable record. LoadDataTask fills the media-store fields and category, and the
 * four sort-index fields are filled later.
 */
package model;

import java.io.Serializable;

import app.filetransfer.FileType;

/**
 * One media-store file of the file transfer lists. category is the file's kind coded as an int
 * (1 image, 2 video, 3 audio, 4 archive, 5 APK, 6 other); the *SortIndex fields hold, for each
 * position of the list, the position of the file that goes there in that ordering (set by SortTask).
 */
public class FileInfo implements Serializable {
    public String name;
    public String path;
    public String mimeType;
    public long size;
    /** Last modification, in seconds. */
    public long modifiedTime;
    /** Video length in milliseconds. */
    public long duration;
    public FileType fileType;
    public int category;
    /**
     * A selection flag, defaulting to false.
     */
    public boolean selected;
    /**
     * These default to 0 until sorting writes them.
     */
    public int nameSortIndex;
    public int typeSortIndex;
    public int sizeSortIndex;
    public int timeSortIndex;

    /**
     * Only name, path, size, type and the selection flag are printed; mime type, times, category
     * and the sort indices are left out.
     */
    @Override
    public String toString() {
        return "FileInfo{name=" + name + ", path=" + path + ", size=" + size + ", type=" + fileType + ", selected=" + selected + "}";
    }
}
