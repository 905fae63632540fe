/*
 * Runs the serverAppRestore table's reads and writes through Room. Each write opens its own
 * transaction, which commits only if the statement finishes, and getAllApp maps every row into a
 * new ServerAppRestore. The adapters and the delete-all statement are made once in the constructor
 * and reused by every call.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO of the serverAppRestore table: the apps of the restore list as the store's server matched
 * them, kept so the list can be shown again without asking the server.
 */
public final class RestoreDatabase {
    private final RoomDatabase database;
    private final MultiTableInsertAdapter insertionAdapter;
    private final RecordDeleteUpdateAdapter deletionAdapter;
    private final DeleteAllStatement deleteAllStatement;

    public RestoreDatabase(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MultiTableInsertAdapter(database, 0);
        this.deletionAdapter = new RecordDeleteUpdateAdapter(database, 0);
        this.deleteAllStatement = new DeleteAllStatement(database, 0);
    }

    public void insert(ServerAppRestore bean) {
        // Room throws here when the call is made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(bean);
            // If insert throws, this step is skipped and endTransaction rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void delete(ServerAppRestore bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is taken from its shared pool before the transaction and handed back in
        // finally after the transaction ends, even when the delete fails.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    public List<ServerAppRestore> getAllApp() {
        // No arguments are bound, hence the count of 0; the query object comes from Room's pool
        // and goes back to it in finally.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM serverAppRestore", 0);
        database.assertNotSuspendingTransaction();
        // false asks for the cursor as it is, not a copied one, and null passes no cancellation
        // signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Each lookup throws IllegalArgumentException when the table lacks that column, so a
            // schema without one of these columns fails before any row is read.
            int appName = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
            int iconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
            int trackData = CursorUtil.getColumnIndexOrThrow(cursor, "trackData");
            int pkgName = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
            int downUrl = CursorUtil.getColumnIndexOrThrow(cursor, "downUrl");
            int verCode = CursorUtil.getColumnIndexOrThrow(cursor, "verCode");
            int verName = CursorUtil.getColumnIndexOrThrow(cursor, "verName");
            int fileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int fileSha256 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSha256");
            int restoreScene = CursorUtil.getColumnIndexOrThrow(cursor, "restoreScene");
            int installSource = CursorUtil.getColumnIndexOrThrow(cursor, "installSource");
            // Capacity comes from the row count, so an empty table gives an empty list, never
            // null.
            List<ServerAppRestore> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ServerAppRestore item = new ServerAppRestore();
                item.appName = cursor.isNull(appName) ? null : cursor.getString(appName);
                item.iconUrl = cursor.isNull(iconUrl) ? null : cursor.getString(iconUrl);
                item.trackData = cursor.isNull(trackData) ? null : cursor.getString(trackData);
                item.pkgName = cursor.isNull(pkgName) ? null : cursor.getString(pkgName);
                item.downUrl = cursor.isNull(downUrl) ? null : cursor.getString(downUrl);
                // Nullable columns are tested before they are read, so a NULL verCode or fileSize
                // stays null instead of becoming a number.
                item.verCode = cursor.isNull(verCode) ? null : cursor.getLong(verCode);
                item.verName = cursor.isNull(verName) ? null : cursor.getString(verName);
                item.fileSize = cursor.isNull(fileSize) ? null : cursor.getLong(fileSize);
                item.fileSha256 = cursor.isNull(fileSha256) ? null : cursor.getString(fileSha256);
                item.restoreScene = cursor.isNull(restoreScene) ? null : cursor.getString(restoreScene);
                item.installSource = cursor.isNull(installSource) ? null : cursor.getString(installSource);
                result.add(item);
            }
            return result;
        } finally {
            // The cursor is closed and the query released both on return and on an exception.
            cursor.close();
            query.release();
        }
    }
}
