/*
 * Stands in for the media provider with an in-memory SQLite table. install() registers the
 * provider under the authority "media"; this runs onCreate, which builds a fresh table. add()
 * creates a real file of a set length and inserts its row directly. query() narrows the rows by a
 * video or images path segment and then applies the caller's selection. sync() deletes the rows of
 * files that no longer exist and notifies observers. The database is a static that the static
 * helpers and the registered instance share, so install() has to precede add() and sync().
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Stands in for the device's media provider (authority "media"), which Robolectric doesn't have:
 * the files a test makes in shared storage, as the media scanner would list them (path, name,
 * size, time, MIME and media type), queried with the caller's own selection.
 */
public final class MediaFiles extends ContentProvider {
    /**
     * Static, so that add() and sync() reach the same table that the registered provider queries.
     * It is replaced on every onCreate.
     */
    private static SQLiteDatabase db;

    /** Gives the device its shared storage volume and registers the media provider for this test. */
    public static void install() {
        // Adds a shared volume so that getExternalStorageDirectory resolves to a real folder.
        ShadowEnvironment.addExternalDir("emulated");
        Robolectric.setupContentProvider(MediaFiles.class, "media");
    }

    /** Makes a file of the given size under shared storage and scans it into the media store. */
    public static File add(String relativePath, long size, long modifiedSeconds) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // setLength gives the file its size without any bytes being written, so file.length()
            // below reports exactly the size requested.
            raf.setLength(size);
        }
        // The extension is everything after the last dot. For a name with no dot, lastIndexOf
        // returns -1 and the whole name is used, so "notes" gets "application/notes".
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        // For example, "DCIM/a.jpg" maps to image/jpeg, "b.mp4" to video/mp4, and "c.apk" to
        // application/apk.
        String mime = ext.equals("jpg") ? "image/jpeg" : ext.equals("png") ? "image/png"
                : ext.equals("mp4") ? "video/mp4" : "application/" + ext;
        ContentValues row = new ContentValues();
        row.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.Files.FileColumns.SIZE, file.length());
        row.put(MediaStore.Files.FileColumns.DATE_MODIFIED, modifiedSeconds);
        row.put(MediaStore.Files.FileColumns.MIME_TYPE, mime);
        // Any type that is neither image nor video gets media type 0.
        int type = mime.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : mime.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : 0;
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        // Videos are given a duration of 61,000 ms; all other files get 0.
        row.put(MediaStore.Video.VideoColumns.DURATION, type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? 61_000 : 0);
        // The row goes straight into the table, not through the content resolver, so no observer
        // is told about it here.
        db.insert("files", null, row);
        return file;
    }

    @Override
    public boolean onCreate() {
        // Each registration creates a new provider instance. Closing the previous database keeps
        // only one open, and it drops every row that earlier tests added.
        if (db != null) {
            db.close();
        }
        // A null path creates an in-memory database, which is lost when it is closed.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, _size INTEGER,"
                + " date_modified INTEGER, mime_type TEXT, media_type INTEGER, duration INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        // Any path segment can match. A URI ending in "video/media" sees only video rows, one with
        // "images" sees only image rows, and any other URI sees every row.
        if (uri.getPathSegments().contains("video")) {
            builder.appendWhere("media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        } else if (uri.getPathSegments().contains("images")) {
            builder.appendWhere("media_type = " + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        }
        // Grouping and having are not used. Ordering and filtering come entirely from the caller.
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The rows of files that are gone are dropped and watchers told, as the device does on a delete. */
    public static void sync() {
        try (Cursor c = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                // A row is dropped when the file named by its _data path no longer exists on disk.
                // It is deleted by its _id.
                if (!new File(c.getString(1)).exists()) {
                    db.delete("files", "_id = ?", new String[]{c.getString(0)});
                }
            }
        }
        // Observers of the external files URI are notified every time, even when no row was
        // deleted.
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()
                .notifyChange(MediaStore.Files.getContentUri("external"), null);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes through the resolver are ignored. Rows enter only through add() and leave only
     * through sync().
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
