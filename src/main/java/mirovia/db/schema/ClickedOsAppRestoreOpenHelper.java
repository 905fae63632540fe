/*
 * Room's open-helper delegate for schema version 2 of a single table, clickedOsAppRestore, with
 * one row per packageName. Room calls createAllTables on a new file and dropAllTables on a
 * destructive migration. It calls onValidateSchema to compare the expected columns with those
 * actually on disk. onOpen attaches the raw database to the generated database object and starts
 * its invalidation tracker, then notifies the registered callbacks. The identity hash written to
 * room_master_table is what Room checks on later opens to detect a schema change.
 */
package mirovia.db.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obtezo.appstore.lite.apprestore.db.clicked.ClickedOsAppRestoreDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ClickedOsAppRestoreOpenHelper extends RoomOpenHelper.Delegate {
    /**
     * The generated database; its static accessors supply the raw connection slot, the
     * invalidation tracker and the callback lists used below.
     */
    public final ClickedOsAppRestoreDataBase_Impl database;

    public ClickedOsAppRestoreOpenHelper(ClickedOsAppRestoreDataBase_Impl clickedOsAppRestoreDataBase_Impl) {
        // Room compares this version with the one stored in the file to decide whether a migration
        // is needed.
        super(2);
        this.database = clickedOsAppRestoreDataBase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // packageName is the primary key, so saving a second record for the same package conflicts
        // with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `clickedOsAppRestore` (`appType` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `versionName` TEXT, `versionCode` TEXT, `signature` TEXT, `scanSourceDir` TEXT, `restoreScene` TEXT, `abiType` INTEGER NOT NULL, `isTwinApp` INTEGER NOT NULL, `isRestoreData` INTEGER NOT NULL, `appName` TEXT, `appIcon` TEXT, `installSource` TEXT, PRIMARY KEY(`packageName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps exactly one row, so a re-create overwrites the
        // hash instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43beec3ff5172dee20acfedd257b272f')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // The table is dropped before the callbacks are told of the destructive migration, so they
        // see the emptied schema.
        db.execSQL("DROP TABLE IF EXISTS `clickedOsAppRestore`");
        ClickedOsAppRestoreDataBase_Impl clickedOsAppRestoreDataBase_Impl = this.database;
        if (ClickedOsAppRestoreDataBase_Impl.getCallbacksOnOpen(clickedOsAppRestoreDataBase_Impl) != null) {
            int size = ClickedOsAppRestoreDataBase_Impl.getCallbacksOnCreate(clickedOsAppRestoreDataBase_Impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) ClickedOsAppRestoreDataBase_Impl.getCallbacksOnUpgrade(clickedOsAppRestoreDataBase_Impl).get(i)).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        ClickedOsAppRestoreDataBase_Impl clickedOsAppRestoreDataBase_Impl = this.database;
        if (ClickedOsAppRestoreDataBase_Impl.getCallbacksOnConfigure(clickedOsAppRestoreDataBase_Impl) != null) {
            int size = ClickedOsAppRestoreDataBase_Impl.getCallbacksOnCorruption(clickedOsAppRestoreDataBase_Impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) ClickedOsAppRestoreDataBase_Impl.getCallbacksOnPreMigrate(clickedOsAppRestoreDataBase_Impl).get(i)).onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        ClickedOsAppRestoreDataBase_Impl clickedOsAppRestoreDataBase_Impl = this.database;
        // The connection must be attached before the invalidation tracker starts, because the
        // tracker works on that connection.
        ClickedOsAppRestoreDataBase_Impl.setDatabase(clickedOsAppRestoreDataBase_Impl, db);
        ClickedOsAppRestoreDataBase_Impl.initInvalidationTracker(clickedOsAppRestoreDataBase_Impl, db);
        if (ClickedOsAppRestoreDataBase_Impl.getCallbacksOnPostMigrate(clickedOsAppRestoreDataBase_Impl) != null) {
            int size = ClickedOsAppRestoreDataBase_Impl.getCallbacksOnClose(clickedOsAppRestoreDataBase_Impl).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) ClickedOsAppRestoreDataBase_Impl.getCallbacksOnDowngrade(clickedOsAppRestoreDataBase_Impl).get(i)).onOpen(db);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers so they do not interfere while the migration
        // changes tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Initial capacity 13 matches the 13 columns declared in createAllTables.
        HashMap hashMap = new HashMap(13);
        hashMap.put("appType", new TableInfo.Column("appType", "INTEGER", true, 0, null, 1));
        // Primary-key position 1 marks packageName as the only key column; every other column has
        // 0.
        hashMap.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, 1));
        hashMap.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0, null, 1));
        hashMap.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        hashMap.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
        hashMap.put("scanSourceDir", new TableInfo.Column("scanSourceDir", "TEXT", false, 0, null, 1));
        hashMap.put("restoreScene", new TableInfo.Column("restoreScene", "TEXT", false, 0, null, 1));
        hashMap.put("abiType", new TableInfo.Column("abiType", "INTEGER", true, 0, null, 1));
        hashMap.put("isTwinApp", new TableInfo.Column("isTwinApp", "INTEGER", true, 0, null, 1));
        hashMap.put("isRestoreData", new TableInfo.Column("isRestoreData", "INTEGER", true, 0, null, 1));
        hashMap.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        hashMap.put("appIcon", new TableInfo.Column("appIcon", "TEXT", false, 0, null, 1));
        hashMap.put("installSource", new TableInfo.Column("installSource", "TEXT", false, 0, null, 1));
        // The two empty sets state that the table has no foreign keys and no indices.
        TableInfo tableInfo = new TableInfo("clickedOsAppRestore", hashMap, new HashSet(0), new HashSet(0));
        TableInfo tableInfoRead = TableInfo.read(supportSQLiteDatabase, "clickedOsAppRestore");
        // The check passes only if the names, types, nullability and key positions all match what
        // is on disk.
        if (tableInfo.equals(tableInfoRead)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // On failure, the message shows both expected and found schemas; Room reports it when it
        // aborts the open.
        return new RoomOpenHelper.ValidationResult(false, "clickedOsAppRestore(com.obtezo.appstore.lite.apprestore.db.clicked.ClickedOsAppRestoreBean).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
    }
}
