/*
 * Room open-helper delegate for the download database at schema version 6. It creates and drops
 * the single download table. It forwards create, open and destructive-migration events to the
 * callbacks registered on the database. It also checks that the table on disk matches the column
 * layout this code expects. Room's open helper calls these hooks as the database file is created,
 * upgraded or opened, and onOpen binds the live connection to the database object before any
 * callback runs.
 */
package app.download4;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obtezo.appstore.lite.download.db.DownloadDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class DownloadSchemaCallback extends RoomOpenHelper.Delegate {

    public final DownloadDatabase_Impl database;

    public DownloadSchemaCallback(DownloadDatabase_Impl downloadDatabase) {
        // The schema version reported to Room; the migrations in DownloadDbHolder end at the
        // 5-to-6 step, matching this number.
        super(6);
        this.database = downloadDatabase;
    }

    @Override
    public void createAllTables(
            SupportSQLiteDatabase db) {
        // Column names, types and nullability here must stay in step with onValidateSchema, or
        // every open fails validation. taskId is the only NOT NULL column and the primary key, and
        // IF NOT EXISTS makes a repeated call harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download` (`taskId` TEXT NOT NULL, `appName` TEXT, `iconUrl` TEXT, `source` INTEGER, `pkgName` TEXT, `verCode` INTEGER, `fileUrl` TEXT, `state` INTEGER, `fileName` TEXT, `fileSize` INTEGER, `fileSha256` TEXT, `fileDir` TEXT, `curSize` INTEGER, `sortTime` INTEGER, `trackData` TEXT, `sceneInfo` TEXT, `keyWords` TEXT, `appId` TEXT, `verUptTime` TEXT, `dhSessionId` TEXT, `searchFrom` TEXT, `searchLogicalSource` TEXT, `startClickDownloadTime` INTEGER, PRIMARY KEY(`taskId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room stores a schema identity hash in this row and compares it on later opens. The hash
        // must change whenever the table definition changes, and INSERT OR REPLACE overwrites any
        // existing row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e4d20268c05f2eb47514a76589309241')");

    }


    @Override
    public void dropAllTables(
            SupportSQLiteDatabase db) {
        // Only the download table is dropped; room_master_table stays in place, and
        // createAllTables later overwrites its hash row.
        db.execSQL("DROP TABLE IF EXISTS `download`");
        // The null check covers a database built without callbacks; otherwise each registered
        // callback is told that a destructive migration happened, with this connection.
        if (DownloadDatabase_Impl.getCallbacks(this.database) != null) {
            int size = DownloadDatabase_Impl.getDropCallbacks(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) DownloadDatabase_Impl.getDestructiveCallbacks(this.database).get(i)).onDestructiveMigration(db);
            }
        }

    }


    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Runs once the tables exist, handing each registered callback the newly created database.
        if (DownloadDatabase_Impl.getCallbackPool(this.database) != null) {
            int size = DownloadDatabase_Impl.getCreateCallbacks(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) DownloadDatabase_Impl.getCreatedCallbacks(this.database).get(i)).onCreate(db);
            }
        }

    }


    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // The connection is bound first, so the invalidation tracker and the user onOpen callbacks
        // both see a ready database.
        DownloadDatabase_Impl.setDatabase(this.database, db);
        this.database.internalInitInvalidationTracker(db);
        if (DownloadDatabase_Impl.getCallbackBuffer(this.database) != null) {
            int size = DownloadDatabase_Impl.getOpenCallbacks(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) DownloadDatabase_Impl.getOpenedCallbacks(this.database).get(i)).onOpen(db);
            }
        }

    }


    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears Room's FTS content-sync triggers before migrations alter tables; this schema
        // itself declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
    }


    /**
     * Nothing needs restoring after a migration, since this schema has no triggers or views to
     * rebuild.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }


    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Sized for the 23 columns of the download table.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(23);
        // The arguments are column name, SQL type, not-null flag and primary-key position,
        // followed by a null default. For example, taskId is TEXT, not null, at key position 1,
        // while every other column is nullable with position 0.
        columns.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, 1));
        columns.put("appName", new TableInfo.Column("appName", "TEXT", false, 0, null, 1));
        columns.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        columns.put("source", new TableInfo.Column("source", "INTEGER", false, 0, null, 1));
        columns.put("pkgName", new TableInfo.Column("pkgName", "TEXT", false, 0, null, 1));
        columns.put("verCode", new TableInfo.Column("verCode", "INTEGER", false, 0, null, 1));
        columns.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0, null, 1));
        columns.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, 1));
        columns.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        columns.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, 1));
        columns.put("fileSha256", new TableInfo.Column("fileSha256", "TEXT", false, 0, null, 1));
        columns.put("fileDir", new TableInfo.Column("fileDir", "TEXT", false, 0, null, 1));
        columns.put("curSize", new TableInfo.Column("curSize", "INTEGER", false, 0, null, 1));
        columns.put("sortTime", new TableInfo.Column("sortTime", "INTEGER", false, 0, null, 1));
        columns.put("trackData", new TableInfo.Column("trackData", "TEXT", false, 0, null, 1));
        columns.put("sceneInfo", new TableInfo.Column("sceneInfo", "TEXT", false, 0, null, 1));
        columns.put("keyWords", new TableInfo.Column("keyWords", "TEXT", false, 0, null, 1));
        columns.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, 1));
        columns.put("verUptTime", new TableInfo.Column("verUptTime", "TEXT", false, 0, null, 1));
        columns.put("dhSessionId", new TableInfo.Column("dhSessionId", "TEXT", false, 0, null, 1));
        columns.put("searchFrom", new TableInfo.Column("searchFrom", "TEXT", false, 0, null, 1));
        columns.put("searchLogicalSource", new TableInfo.Column("searchLogicalSource", "TEXT", false, 0, null, 1));
        columns.put("startClickDownloadTime", new TableInfo.Column("startClickDownloadTime", "INTEGER", false, 0, null, 1));
        // The expected table declares no foreign keys and no indices.
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(0);
        TableInfo expected = new TableInfo("download", columns, foreignKeys, indices);
        TableInfo existing = TableInfo.read(db, "download");
        // TableInfo.read loads the live table's structure. Any difference in a column's name,
        // type, nullability or key position makes the two unequal.
        if (!expected.equals(existing)) {
            // Room treats an invalid result as a fatal schema error; the message prints the
            // expected and the found layouts side by side for diagnosis.
            return new RoomOpenHelper.ValidationResult(false, "download(com.obtezo.appstore.lite.download.db.DownloadBean).\n Expected:\n" + expected + "\n Found:\n" + existing);
        } else {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
