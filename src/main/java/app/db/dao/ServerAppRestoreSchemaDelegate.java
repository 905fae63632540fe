/*
 * Defines the Room schema for one table, serverAppRestore, at schema version 4, and handles its
 * create, drop, open and validation hooks. createAllTables builds the table, keyed by pkgName, and
 * writes the identity hash into room_master_table. dropAllTables removes the table, then notifies
 * the registered destructive-migration callbacks. onOpen binds the opened database to the owning
 * database object and starts invalidation tracking before running the open callbacks.
 * onValidateSchema builds the expected column layout and compares it with the layout read from the
 * live database.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obtezo.appstore.lite.apprestore.db.server.ServerAppRestoreDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class ServerAppRestoreSchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * Owning database object; every hook reads its callback lists or hands the opened connection
     * back to it.
     */
    public final ServerAppRestoreDataBase_Impl database;

    public ServerAppRestoreSchemaDelegate(ServerAppRestoreDataBase_Impl database) {
        // Schema version 4 is passed to RoomOpenHelper.Delegate, so any change to the table layout
        // needs this number, the identity hash and onValidateSchema to change together.
        super(4);
        this.database = database;
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // pkgName is the only NOT NULL column and the primary key, so there is at most one row per
        // package and every other field may be null.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `serverAppRestore` (`appName` TEXT, `iconUrl` TEXT, `trackData` TEXT, `pkgName` TEXT NOT NULL, `downUrl` TEXT, `verCode` INTEGER, `verName` TEXT, `fileSize` INTEGER, `fileSha256` TEXT, `restoreScene` TEXT, `installSource` TEXT, PRIMARY KEY(`pkgName`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single fixed row (id 42) holds the hash, and INSERT OR REPLACE lets a repeated create
        // overwrite it instead of failing.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '63a7aaf98ee192e470c2459c8de1c4a9')");
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `serverAppRestore`");
        // The callback list may be null when no callbacks were registered, and the null check
        // skips notification in that case.
        if (ServerAppRestoreDataBase_Impl.callbacksForDropCheck(this.database) != null) {
            // The list size is read once, so the loop runs exactly that many times over the same
            // list.
            int listSize = ServerAppRestoreDataBase_Impl.callbacksForDropCount(this.database).size();
            for (int i = 0; i < listSize; i++) {
                ((RoomDatabase.Callback) ServerAppRestoreDataBase_Impl.callbacksForDropLoop(this.database).get(i)).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Same null-guarded loop as in dropAllTables, but it calls onCreate on each callback.
        if (ServerAppRestoreDataBase_Impl.callbacksForCreateCheck(this.database) != null) {
            int listSize = ServerAppRestoreDataBase_Impl.callbacksForCreateCount(this.database).size();
            for (int i = 0; i < listSize; i++) {
                ((RoomDatabase.Callback) ServerAppRestoreDataBase_Impl.callbacksForCreateLoop(this.database).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The connection is bound and invalidation tracking is set up before any user open
        // callback runs.
        ServerAppRestoreDataBase_Impl.setDatabase(this.database, supportSQLiteDatabase);
        ServerAppRestoreDataBase_Impl.initInvalidationTracker(this.database, supportSQLiteDatabase);
        if (ServerAppRestoreDataBase_Impl.callbacksForOpenCheck(this.database) != null) {
            int listSize = ServerAppRestoreDataBase_Impl.callbacksForOpenCount(this.database).size();
            for (int i = 0; i < listSize; i++) {
                ((RoomDatabase.Callback) ServerAppRestoreDataBase_Impl.callbacksForOpenLoop(this.database).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    /**
     * No post-migration work is needed.
     */
    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room's helper drops full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override // androidx.room.RoomOpenHelper.Delegate
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The capacity of 11 matches the eleven columns added below.
        HashMap hashMap = new HashMap(11);
        hashMap.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        hashMap.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        hashMap.put("trackData", new TableInfo.Column("trackData", "TEXT", false, 0, null, 1));
        // pkgName is the only column marked non-null with primary-key position 1, and every other
        // column uses 0, which means it is not part of the key.
        hashMap.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, 1));
        hashMap.put("downUrl", new TableInfo.Column("downUrl", "TEXT", false, 0, null, 1));
        hashMap.put("verCode", new TableInfo.Column("verCode", "INTEGER", false, 0, null, 1));
        hashMap.put("verName", new TableInfo.Column("verName", "TEXT", false, 0, null, 1));
        hashMap.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, 1));
        hashMap.put("fileSha256", new TableInfo.Column("fileSha256", "TEXT", false, 0, null, 1));
        hashMap.put("restoreScene", new TableInfo.Column("restoreScene", "TEXT", false, 0, null, 1));
        hashMap.put("installSource", new TableInfo.Column("installSource", "TEXT", false, 0, null, 1));
        // The expected table has no foreign keys and no indices.
        TableInfo tableInfo = new TableInfo("serverAppRestore", hashMap, new HashSet(0), new HashSet(0));
        TableInfo tableInfoRead = TableInfo.read(supportSQLiteDatabase, "serverAppRestore");
        // The schema is valid only when the expected and read table descriptions are equal. In
        // that case no message is returned.
        if (tableInfo.equals(tableInfoRead)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // On a mismatch, the message prints the expected and found layouts one after the other to
        // aid diagnosis.
        StringBuilder sb = new StringBuilder("serverAppRestore(com.obtezo.appstore.lite.apprestore.db.server.ServerAppRestoreBean).\n Expected:\n");
        sb.append(tableInfo);
        sb.append("\n Found:\n");
        sb.append(tableInfoRead);
        return new RoomOpenHelper.ValidationResult(false, sb.toString());
    }
}
