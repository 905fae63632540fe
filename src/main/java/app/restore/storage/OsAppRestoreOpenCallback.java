/*
 * Room's open helper calls these methods around opening the database file. createAllTables runs on
 * a fresh file and dropAllTables on a destructive migration. onOpen runs every time, and
 * onValidateSchema checks the real table against the expected shape. Each lifecycle step also fans
 * out to the RoomDatabase.Callback list that OsAppRestoreDataBase_Impl holds, read through its
 * static accessors.
 */
package app.restore.storage;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obtezo.appstore.lite.apprestore.db.os.OsAppRestoreDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open-helper delegate of the osAppRestore table (schema version 2, keyed by packageName):
 * creates, drops and validates it and passes the lifecycle on to the database's callbacks.
 */
public final class OsAppRestoreOpenCallback extends RoomOpenHelper.Delegate {
    public final OsAppRestoreDataBase_Impl database;

    public OsAppRestoreOpenCallback(OsAppRestoreDataBase_Impl database) {
        // Passes 2 to Room as the schema version. A file stored at another version goes through
        // migration, or through dropAllTables when it is dropped.
        super(2);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // Column types and NOT NULL flags must match onValidateSchema and OsAppRestoreEntity
        // exactly. packageName is the primary key, so each package has at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `osAppRestore` (`appType` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `versionName` TEXT, `versionCode` TEXT, `signature` TEXT, `scanSourceDir` TEXT, `restoreScene` TEXT, `abiType` INTEGER NOT NULL, `isTwinApp` INTEGER NOT NULL, `isRestoreData` INTEGER NOT NULL, `appName` TEXT, `appIcon` TEXT, `installSource` TEXT, PRIMARY KEY(`packageName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under a fixed id so Room can tell on later opens whether the
        // stored schema is the one this code expects.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cfaba513838c9d827da623ff4564e674')");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `osAppRestore`");
        // The callback list may be null, and then no callback runs. Each callback runs only after
        // the table is already gone.
        if (OsAppRestoreDataBase_Impl.callbacksForDropCheck(database) != null) {
            int size = OsAppRestoreDataBase_Impl.callbacksForDropCount(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) OsAppRestoreDataBase_Impl.callbacksForDropLoop(database).get(i)).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        if (OsAppRestoreDataBase_Impl.callbacksForCreateCheck(database) != null) {
            int size = OsAppRestoreDataBase_Impl.callbacksForCreateCount(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) OsAppRestoreDataBase_Impl.callbacksForCreateLoop(database).get(i)).onCreate(db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The opened database is stored on the Impl and its invalidation tracker started first.
        // Only then do the open callbacks run, so a callback that queries finds the database
        // ready.
        OsAppRestoreDataBase_Impl.setDatabase(database, db);
        OsAppRestoreDataBase_Impl.initInvalidationTracker(database, db);
        if (OsAppRestoreDataBase_Impl.callbacksForOpenCheck(database) != null) {
            int size = OsAppRestoreDataBase_Impl.callbacksForOpenCount(database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) OsAppRestoreDataBase_Impl.callbacksForOpenLoop(database).get(i)).onOpen(db);
            }
        }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Holds the expected columns, one per entity field; the map is sized for the 13 columns.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(13);
        columns.put("appType", new TableInfo.Column("appType", "INTEGER", true, 0, null, 1));
        // Only packageName has a primary-key position (1), and 0 marks every column outside the
        // key. The third argument mirrors the NOT NULL flags in createAllTables.
        columns.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        columns.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0, null, 1));
        columns.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        columns.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
        columns.put("scanSourceDir", new TableInfo.Column("scanSourceDir", "TEXT", false, 0, null, 1));
        columns.put("restoreScene", new TableInfo.Column("restoreScene", "TEXT", false, 0, null, 1));
        columns.put("abiType", new TableInfo.Column("abiType", "INTEGER", true, 0, null, 1));
        columns.put("isTwinApp", new TableInfo.Column("isTwinApp", "INTEGER", true, 0, null, 1));
        columns.put("isRestoreData", new TableInfo.Column("isRestoreData", "INTEGER", true, 0, null, 1));
        columns.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        columns.put("appIcon", new TableInfo.Column("appIcon", "TEXT", false, 0, null, 1));
        columns.put("installSource", new TableInfo.Column("installSource", "TEXT", false, 0, null, 1));
        // Expects no foreign keys and no indices, so a table on disk that has gained either no
        // longer equals this one.
        TableInfo expected = new TableInfo("osAppRestore", columns, new HashSet<>(0), new HashSet<>(0));
        TableInfo found = TableInfo.read(db, "osAppRestore");
        // TableInfo equality compares the name, columns, foreign keys and indices. For example, a
        // versionName column made NOT NULL on disk fails this check.
        if (expected.equals(found)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // A mismatch returns false with both shapes in the message. Room then refuses to open the
        // database and reports that text.
        return new RoomOpenHelper.ValidationResult(false, "osAppRestore(app.restore.storage.OsAppRestoreEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
    }
}
