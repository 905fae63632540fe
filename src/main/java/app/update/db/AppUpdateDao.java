/*
 * Wraps every write to the appUpdate table in its own Room transaction and turns each row of a
 * full-table read into an AppUpdateBean. The four statement objects are built once in the
 * constructor on the same RoomDatabase and reused by every call. The three bean writes differ only
 * in which object they hand the bean to. deleteAll runs its statement itself, so it must acquire
 * and release it around the transaction.
 */
package app.update.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.db.dao.DeleteAllStatement;
import app.db.dao.MultiTableInsertAdapter;
import app.db.dao.RecordDeleteUpdateAdapter;

/**
 * Access to the appUpdate table through the shared statement classes: insert (OR REPLACE),
 * delete and update by pkgName, delete all, and read all rows.
 */
public final class AppUpdateDao {
    /**
     * All five fields are final and set once in the constructor, and every adapter and statement
     * is given this same database.
     */
    public final RoomDatabase database;
    public final MultiTableInsertAdapter insertAdapter;
    public final RecordDeleteUpdateAdapter deleteAdapter;
    public final RecordDeleteUpdateAdapter updateAdapter;
    public final DeleteAllStatement deleteAllStatement;

    public AppUpdateDao(RoomDatabase database) {
        this.database = database;
        // The numbers pick the appUpdate branch of each shared statement class.
        this.insertAdapter = new MultiTableInsertAdapter(database, 1);
        this.deleteAdapter = new RecordDeleteUpdateAdapter(database, 2);
        this.updateAdapter = new RecordDeleteUpdateAdapter(database, 3);
        this.deleteAllStatement = new DeleteAllStatement(database, 1);
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back before the exception reaches the caller. delete and update follow the same
     * pattern.
     */
    public void insert(AppUpdateBean bean) {
        // This is Room's check that the blocking call is not made from inside a suspending
        // transaction, and it runs before any work starts.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void delete(AppUpdateBean bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void update(AppUpdateBean bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Delete and update share the RecordDeleteUpdateAdapter class and differ only in the
            // number each instance was built with.
            updateAdapter.handle(bean);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired outside the try, so if acquire itself throws there is nothing
        // to release and no transaction has begun.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // The row count from executeUpdateDelete is dropped, so an already empty table is not
            // an error.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release comes after endTransaction and inside the finally block, so the statement is
            // handed back even when the delete or the commit throws.
            deleteAllStatement.release(statement);
        }
    }

    /**
     * The SQL has no ordering clause, so rows come back in whatever order SQLite returns them. An
     * empty table gives an empty list, never null.
     */
    public List<AppUpdateBean> getAllAppUpdate() {
        // The 0 is the number of bind arguments, since the SQL has no placeholders. The query
        // object is given back with release in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM appUpdate", 0);
        database.assertNotSuspendingTransaction();
        // The false asks for no copied cursor and the null passes no cancellation signal. The
        // cursor is closed in the finally block.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Column positions are looked up by name once, before the loop. If the table lacks any
            // of these columns, this throws before a single row is read.
            int appId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
            int appName = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
            int iconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
            int sourceId = CursorUtil.getColumnIndexOrThrow(cursor, "sourceId");
            int trackData = CursorUtil.getColumnIndexOrThrow(cursor, "trackData");
            int pkgName = CursorUtil.getColumnIndexOrThrow(cursor, "pkgName");
            int verCode = CursorUtil.getColumnIndexOrThrow(cursor, "verCode");
            int verName = CursorUtil.getColumnIndexOrThrow(cursor, "verName");
            int fileSize = CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
            int fileSha256 = CursorUtil.getColumnIndexOrThrow(cursor, "fileSha256");
            int fileUrl = CursorUtil.getColumnIndexOrThrow(cursor, "fileUrl");
            int labels = CursorUtil.getColumnIndexOrThrow(cursor, "labels");
            int updateDesc = CursorUtil.getColumnIndexOrThrow(cursor, "updateDesc");
            int updateTime = CursorUtil.getColumnIndexOrThrow(cursor, "updateTime");
            int ageLimit = CursorUtil.getColumnIndexOrThrow(cursor, "ageLimit");
            int sceneInfo = CursorUtil.getColumnIndexOrThrow(cursor, "sceneInfo");
            int ignored = CursorUtil.getColumnIndexOrThrow(cursor, "ignored");
            int updateType = CursorUtil.getColumnIndexOrThrow(cursor, "updateType");
            // The list is sized from the row count so it need not grow while filling.
            List<AppUpdateBean> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                AppUpdateBean bean = new AppUpdateBean();
                // Each column is checked with isNull first, so a SQL NULL becomes a Java null
                // instead of 0 or an empty string. For example, a row with NULL verCode yields
                // bean.verCode == null, not 0L.
                bean.appId = cursor.isNull(appId) ? null : cursor.getString(appId);
                bean.appName = cursor.isNull(appName) ? null : cursor.getString(appName);
                bean.iconUrl = cursor.isNull(iconUrl) ? null : cursor.getString(iconUrl);
                // Numeric columns are read into boxed Integer or Long fields, which is what lets
                // them hold null.
                bean.sourceId = cursor.isNull(sourceId) ? null : cursor.getInt(sourceId);
                bean.trackData = cursor.isNull(trackData) ? null : cursor.getString(trackData);
                bean.pkgName = cursor.isNull(pkgName) ? null : cursor.getString(pkgName);
                bean.verCode = cursor.isNull(verCode) ? null : cursor.getLong(verCode);
                bean.verName = cursor.isNull(verName) ? null : cursor.getString(verName);
                bean.fileSize = cursor.isNull(fileSize) ? null : cursor.getLong(fileSize);
                bean.fileSha256 = cursor.isNull(fileSha256) ? null : cursor.getString(fileSha256);
                bean.fileUrl = cursor.isNull(fileUrl) ? null : cursor.getString(fileUrl);
                bean.labels = cursor.isNull(labels) ? null : cursor.getString(labels);
                bean.updateDesc = cursor.isNull(updateDesc) ? null : cursor.getString(updateDesc);
                bean.updateTime = cursor.isNull(updateTime) ? null : cursor.getString(updateTime);
                bean.ageLimit = cursor.isNull(ageLimit) ? null : cursor.getInt(ageLimit);
                bean.sceneInfo = cursor.isNull(sceneInfo) ? null : cursor.getString(sceneInfo);
                bean.ignored = cursor.isNull(ignored) ? null : cursor.getInt(ignored);
                bean.updateType = cursor.isNull(updateType) ? null : cursor.getInt(updateType);
                list.add(bean);
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
