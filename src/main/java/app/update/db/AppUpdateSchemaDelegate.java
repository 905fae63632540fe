/*
 * Room open-helper delegate for the update database, which holds the single appUpdate table keyed
 * by pkgName. Room calls createAllTables on a new file, dropAllTables on a destructive migration
 * and onValidateSchema to check an existing file. onCreate and onOpen each forward to the
 * RoomDatabase callbacks registered on AppUpdateDataBase_Impl. onOpen must first attach the
 * connection and start invalidation tracking before those callbacks run.
 */
package app.update.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obtezo.appstore.lite.download.updates.db.AppUpdateDataBase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppUpdateSchemaDelegate extends RoomOpenHelper.Delegate {
    public final AppUpdateDataBase_Impl db;

    public AppUpdateSchemaDelegate(AppUpdateDataBase_Impl impl) {
        // 2 is the schema version Room compares with the version stored in the file to decide
        // whether migrations must run.
        super(2);
        db = impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // pkgName is the primary key and the only NOT NULL column, so each package has at most one
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `appUpdate` (`appId` TEXT, `appName` TEXT, `iconUrl` TEXT, `sourceId` INTEGER, `trackData` TEXT, `pkgName` TEXT NOT NULL, `verCode` INTEGER, `verName` TEXT, `fileSize` INTEGER, `fileSha256` TEXT, `fileUrl` TEXT, `labels` TEXT, `updateDesc` TEXT, `updateTime` TEXT, `ageLimit` INTEGER, `sceneInfo` TEXT, `ignored` INTEGER, `updateType` INTEGER, PRIMARY KEY(`pkgName`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room checks this identity hash on open to catch a schema changed without a version bump;
        // INSERT OR REPLACE on the fixed id keeps a single hash row if this runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1aea1f2142fb076c699a7feb5c0144b2')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // room_master_table is left in place; the createAllTables that follows a destructive drop
        // rewrites its row.
        db.execSQL("DROP TABLE IF EXISTS `appUpdate`");
        AppUpdateDataBase_Impl appUpdateDataBase = this.db;
        // A null callback list means none were registered and nothing is notified; otherwise each
        // callback hears of the destructive migration in list order.
        if (AppUpdateDataBase_Impl.getCallbacks(appUpdateDataBase) != null) {
            List list = AppUpdateDataBase_Impl.getCallbackList(appUpdateDataBase);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppUpdateDataBase_Impl.getCallbackSet(appUpdateDataBase).get(i)).onDestructiveMigration(db);
            }
        }

    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        AppUpdateDataBase_Impl appUpdateDataBase = this.db;
        // Callbacks are told about the new database in list order, after createAllTables has built
        // the tables.
        if (AppUpdateDataBase_Impl.getCallbackPool(appUpdateDataBase) != null) {
            List list = AppUpdateDataBase_Impl.getCallbackStore(appUpdateDataBase);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppUpdateDataBase_Impl.getCallbackItems(appUpdateDataBase).get(i)).onCreate(db);
            }
        }

    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        AppUpdateDataBase_Impl appUpdateDataBase = this.db;
        // The database object must point at this connection before invalidation tracking and the
        // open callbacks use it.
        AppUpdateDataBase_Impl.setDatabase(appUpdateDataBase, db);
        // Starts Room's table-change tracking on this connection, which observable queries depend
        // on.
        appUpdateDataBase.internalInitInvalidationTracker(db);
        if (AppUpdateDataBase_Impl.getCallbackBuffer(appUpdateDataBase) != null) {
            List list = AppUpdateDataBase_Impl.getCallbackCache(appUpdateDataBase);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) AppUpdateDataBase_Impl.getCallbackQueue(appUpdateDataBase).get(i)).onOpen(db);
            }
        }

    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected columns, one per entity field; 18 is the initial map capacity, equal to the
        // column count. Each Column takes the name, SQL type, not-null flag, primary-key position
        // (0 when outside the key) and default value.
        HashMap hashMap = new HashMap(18);
        hashMap.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, (String) null, 1));
        hashMap.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, (String) null, 1));
        hashMap.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, (String) null, 1));
        hashMap.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("trackData", new TableInfo.Column("trackData", "TEXT", false, 0, (String) null, 1));
        // The only column marked not-null with key position 1, matching PRIMARY KEY in
        // createAllTables; any drift between the two fails validation.
        hashMap.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, (String) null, 1));
        hashMap.put("verCode", new TableInfo.Column("verCode", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("verName", new TableInfo.Column("verName", "TEXT", false, 0, (String) null, 1));
        hashMap.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("fileSha256", new TableInfo.Column("fileSha256", "TEXT", false, 0, (String) null, 1));
        hashMap.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0, (String) null, 1));
        hashMap.put("labels", new TableInfo.Column("labels", "TEXT", false, 0, (String) null, 1));
        hashMap.put("updateDesc", new TableInfo.Column("updateDesc", "TEXT", false, 0, (String) null, 1));
        hashMap.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0, (String) null, 1));
        hashMap.put("ageLimit", new TableInfo.Column("ageLimit", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("sceneInfo", new TableInfo.Column("sceneInfo", "TEXT", false, 0, (String) null, 1));
        hashMap.put("ignored", new TableInfo.Column("ignored", "INTEGER", false, 0, (String) null, 1));
        hashMap.put("updateType", new TableInfo.Column("updateType", "INTEGER", false, 0, (String) null, 1));
        // Empty foreign-key and index sets: the table declares neither, so any found on disk makes
        // the comparison fail.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("appUpdate", hashMap, hashSet, hashSet2);
        // Reads the table's actual columns, keys and indices from the open file.
        TableInfo tableInfoRead = TableInfo.read(db, "appUpdate");
        // On mismatch, returns an invalid result whose message shows the expected and found table
        // info side by side; Room raises an error on open when validation fails.
        if (!tableInfo.equals(tableInfoRead)) {
            StringBuilder sb = new StringBuilder();
            sb.append("appUpdate(com.obtezo.appstore.lite.download.updates.db.AppUpdateBean).\n Expected:\n");
            sb.append(tableInfo);
            sb.append("\n Found:\n");
            sb.append(tableInfoRead);
            return new RoomOpenHelper.ValidationResult(false, sb.toString());
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops the sync triggers Room keeps for full-text-search tables before migrating; this
        // schema declares no such table.
        DBUtil.dropFtsSyncTriggers(db);
    }
}
