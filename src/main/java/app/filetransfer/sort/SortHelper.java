/*
 * Keeps three fixed, lower-case extension lists and a helper that extracts a file's extension so
 * it can be matched against them. getInstance creates the single instance on first use while
 * holding the class lock.
 */
package app.filetransfer.sort;

/**
 * Holds the extension orders that a sort by type follows: one list for images, one for videos and
 * one for every other kind of file.
 */
public final class SortHelper {
    public static final String[] imageTypes = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};
    public static final String[] videoTypes = {"mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "ts"};
    public static final String[] otherTypes = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "rtf",
            "mp3", "wav", "aac", "flac", "zip", "rar", "7z", "apk"};

    private static SortHelper instance;

    private SortHelper() {
    }

    public static synchronized SortHelper getInstance() {
        if (instance == null) {
            instance = new SortHelper();
        }
        return instance;
    }

    /** The lower-case extension of name, or "" when it has none. */
    public static String extensionOf(String name) {
        if (name == null) return "";
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot and lower-cases it: "Photo.JPG" gives "jpg",
        // "a.tar.gz" gives "gz", and "README" and "file." both give "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
