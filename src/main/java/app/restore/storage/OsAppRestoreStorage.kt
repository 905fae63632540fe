/*
 * Keeps one lazily built Room database for app restore records and reads or clears its
 * osAppRestore table by hand, without generated DAO query methods. Both queryAll and deleteAll
 * call getDatabase first, so the database is built on whichever call comes first. queryAll maps
 * each cursor row into an OsAppRestoreEntity by column name. deleteAll runs the DAO's shared
 * delete statement inside a transaction. Queries may run on the main thread, version 1 databases
 * are migrated, and a downgrade drops and rebuilds the data.
 */
package app.restore.storage

import android.database.Cursor
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.dao.DeleteAllStatement
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.db.os.OsAppRestoreDataBase
import com.obtezo.appstore.lite.apprestore.db.os.OsAppRestoreDbStorageMigration1To2

object OsAppRestoreStorage {

    /**
     * The getter is renamed because its default JVM name, getDatabase, would clash with the
     * getDatabase() function below.
     */
    @get:JvmName("databaseValue")
    var database: OsAppRestoreDataBase? = null
    val migration = OsAppRestoreDbStorageMigration1To2()

    /**
     * Synchronized so that concurrent first calls cannot each build a separate database instance.
     */
    @Synchronized
    fun getDatabase(): OsAppRestoreDataBase {
        if (database == null) {
            database = Room.databaseBuilder(
                MarketApplication.getRootContext(),
                OsAppRestoreDataBase::class.java,
                "droiPlusOsAppRestore.db"
            )
                .allowMainThreadQueries()
                .addMigrations(migration)
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        }
        return database!!
    }

    fun queryAll(): ArrayList<OsAppRestoreEntity> {
        val dao = getDatabase().getDao()
        // The zero is the number of bind arguments, since the SQL has no placeholders.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM osAppRestore", 0)
        val roomDatabase = dao.database as RoomDatabase
        // Throws if the caller is inside a suspending Room transaction, where this blocking read
        // is not allowed.
        roomDatabase.assertNotSuspendingTransaction()
        val cursor: Cursor = query(roomDatabase, query, false, null)
        try {
            // Each lookup throws if the column is absent, so a schema mismatch fails before any
            // row is read.
            val appTypeIndex = getColumnIndexOrThrow(cursor, "appType")
            val packageNameIndex = getColumnIndexOrThrow(cursor, "packageName")
            val versionNameIndex = getColumnIndexOrThrow(cursor, "versionName")
            val versionCodeIndex = getColumnIndexOrThrow(cursor, "versionCode")
            val signatureIndex = getColumnIndexOrThrow(cursor, "signature")
            val scanSourceDirIndex = getColumnIndexOrThrow(cursor, "scanSourceDir")
            val restoreSceneIndex = getColumnIndexOrThrow(cursor, "restoreScene")
            val abiTypeIndex = getColumnIndexOrThrow(cursor, "abiType")
            val isTwinAppIndex = getColumnIndexOrThrow(cursor, "isTwinApp")
            val isRestoreDataIndex = getColumnIndexOrThrow(cursor, "isRestoreData")
            val appNameIndex = getColumnIndexOrThrow(cursor, "appName")
            val appIconIndex = getColumnIndexOrThrow(cursor, "appIcon")
            val installSourceIndex = getColumnIndexOrThrow(cursor, "installSource")
            // Pre-sized to the cursor's row count, so an empty table gives an empty list.
            val list = ArrayList<OsAppRestoreEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val entity = OsAppRestoreEntity()
                entity.appType = cursor.getInt(appTypeIndex)
                val packageName: String? =
                    if (cursor.isNull(packageNameIndex)) null else cursor.getString(packageNameIndex)
                // A row with a NULL packageName throws NullPointerException here, and the whole
                // read fails, although the finally block still closes the cursor.
                entity.packageName = packageName!!
                entity.versionName = if (cursor.isNull(versionNameIndex)) null else cursor.getString(versionNameIndex)
                entity.versionCode = if (cursor.isNull(versionCodeIndex)) null else cursor.getString(versionCodeIndex)
                entity.signature = if (cursor.isNull(signatureIndex)) null else cursor.getString(signatureIndex)
                entity.scanSourceDir = if (cursor.isNull(scanSourceDirIndex)) null else cursor.getString(scanSourceDirIndex)
                entity.restoreScene = if (cursor.isNull(restoreSceneIndex)) null else cursor.getString(restoreSceneIndex)
                entity.abiType = cursor.getInt(abiTypeIndex)
                // SQLite stores booleans as integers, so any non-zero value, such as 1, becomes
                // true and 0 becomes false.
                entity.isTwinApp = cursor.getInt(isTwinAppIndex) != 0
                entity.isRestoreData = cursor.getInt(isRestoreDataIndex) != 0
                entity.appName = if (cursor.isNull(appNameIndex)) null else cursor.getString(appNameIndex)
                entity.appIcon = if (cursor.isNull(appIconIndex)) null else cursor.getString(appIconIndex)
                entity.installSource = if (cursor.isNull(installSourceIndex)) null else cursor.getString(installSourceIndex)
                list.add(entity)
            }
            return list
        } finally {
            // Runs on success and on exception, closing the cursor and returning the pooled query
            // for reuse.
            cursor.close()
            query.release()
        }
    }

    fun deleteAll() {
        val dao = getDatabase().getDao()
        val roomDatabase = dao.database as RoomDatabase
        roomDatabase.assertNotSuspendingTransaction()
        val statement: SharedSQLiteStatement = dao.deleteAllStatement as DeleteAllStatement
        val supportStatement = statement.acquire()
        // The delete only commits if setTransactionSuccessful runs before endTransaction;
        // otherwise it is rolled back.
        roomDatabase.beginTransaction()
        try {
            supportStatement.executeUpdateDelete()
            roomDatabase.setTransactionSuccessful()
        } finally {
            roomDatabase.endTransaction()
            // Returns the acquired statement to the shared pool, even when the delete throws.
            statement.release(supportStatement)
        }
    }

}
