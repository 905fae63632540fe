/*
 * Lazily opens one Room database and runs the clickedOsAppRestore table's operations through the
 * raw fields of miroViaDao. The writes, insert2 and delete, hand one row to the stored insert or
 * delete adapter inside a transaction. The reads, getByPackageName and getAll, acquire a pooled
 * statement, query the database directly and map each column by name onto a new
 * ClickedOsAppRestore. Every operation first calls getDatabase, so the first caller triggers
 * creation.
 */
package mirovia.db.schema

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.dao.RecordDeleteUpdateAdapter
import app.db.dao.MultiTableInsertAdapter
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.db.clicked.ClickedOsAppRestoreDataBase
import com.obtezo.appstore.lite.apprestore.db.clicked.ClickedOsAppRestoreDbStorageMigration1To2

/**
 * Process-wide holder of one Room database. Every access goes through the kind 0 dao, whose
 * target, payload and state must be the RoomDatabase, the insert adapter and the delete adapter.
 */
object ClickedOsAppRestoreDbStorage {

    /**
     * Cached instance: null until the first getDatabase call, and reused after that, since only
     * getDatabase assigns it.
     */
    private var database: ClickedOsAppRestoreDataBase? = null
    /**
     * Registered with the builder in createDatabase; Room runs it only for the upgrade path that
     * the migration itself declares.
     */
    private val MIGRATION_1_2 = ClickedOsAppRestoreDbStorageMigration1To2()

    /**
     * Deletes the app's row (through the delete adapter, state) inside one transaction.
     * setTransactionSuccessful is reached only if handle returns, so an exception makes
     * endTransaction roll back.
     */
    fun delete(installedOsApp: ClickedOsAppRestore?){
        // getDatabase may build the database here on first use. The dao's target is the
        // RoomDatabase used for the whole transaction.
        val dao = getDatabase().miroViaDao
        (dao.target as RoomDatabase).assertNotSuspendingTransaction()
        (dao.target as RoomDatabase).beginTransaction()
        try {
            (dao.state as RecordDeleteUpdateAdapter).handle(installedOsApp)
            (dao.target as RoomDatabase).setTransactionSuccessful()
        } finally {
            (dao.target as RoomDatabase).endTransaction()
        }
    }

    /**
     * Synchronized on the object so the null check and the creation happen as one step. Without
     * it, two first callers could each build a separate database instance over the same file.
     */
    @Synchronized
    fun getDatabase(): ClickedOsAppRestoreDataBase {
        if (database == null) {
            database = createDatabase()
        }
        // Cannot be null here, because the check above assigned it if it was missing.
        return database!!
    }

    /**
     * allowMainThreadQueries lets these blocking calls run on the main thread without Room
     * rejecting them. A downgrade deletes and recreates the database, losing its rows, and an
     * upgrade with no registered migration makes Room throw when it opens the database.
     */
    private fun createDatabase(): ClickedOsAppRestoreDataBase {
        return Room.databaseBuilder(
            MarketApplication.getRootContext(),
            ClickedOsAppRestoreDataBase::class.java,
            "droiPlusClickedOsAppRestore.db")
            .allowMainThreadQueries()
            .addMigrations(MIGRATION_1_2)
            .fallbackToDestructiveMigrationOnDowngrade()
            .build()
    }

    /**
     * Same shape as delete: the insert adapter in payload writes the row, and the transaction
     * commits only if insert returns normally.
     */
    fun insert2(installedOsApp: ClickedOsAppRestore?) {
        val dao = getDatabase().miroViaDao
        (dao.target as RoomDatabase).assertNotSuspendingTransaction()
        (dao.target as RoomDatabase).beginTransaction()
        try {
            (dao.payload as MultiTableInsertAdapter).insert(installedOsApp);
            (dao.target as RoomDatabase).setTransactionSuccessful()
        } finally {
            (dao.target as RoomDatabase).endTransaction()
        }
    }

    /**
     * Returns the first row whose packageName matches, or null when no row does.
     */
    fun getByPackageName(packageName: String?): ClickedOsAppRestore? {
        val dao = getDatabase().miroViaDao
        val sql = "SELECT * FROM clickedOsAppRestore WHERE packageName=?"
        // One bind slot for the package name. The pooled statement is released in finally so it
        // can be reused.
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        // A null name binds SQL NULL, and packageName=NULL never matches under SQL comparison
        // rules, so the result is then null.
        if (packageName == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, packageName)
        }
        (dao.target as RoomDatabase).assertNotSuspendingTransaction()
        // false asks for the cursor without copying it, and null passes no cancellation signal.
        val cursor =
            query(
                dao.target as RoomDatabase,
                statement,
                false,
                null
            )
        return try {
            // Indices are looked up by column name once, so the column order in the table does not
            // matter. A missing column throws IllegalArgumentException before any row is read, and
            // finally still closes the cursor.
            val _cursorIndexOfAppType = getColumnIndexOrThrow(cursor, "appType")
            val _cursorIndexOfPackageName =
                getColumnIndexOrThrow(cursor, "packageName")
            val _cursorIndexOfVersionName =
                getColumnIndexOrThrow(cursor, "versionName")
            val _cursorIndexOfVersionCode =
                getColumnIndexOrThrow(cursor, "versionCode")
            val _cursorIndexOfSignature = getColumnIndexOrThrow(cursor, "signature")
            val _cursorIndexOfScanSourceDir =
                getColumnIndexOrThrow(cursor, "scanSourceDir")
            val _cursorIndexOfRestoreScene =
                getColumnIndexOrThrow(cursor, "restoreScene")
            val _cursorIndexOfAbiType = getColumnIndexOrThrow(cursor, "abiType")
            val _cursorIndexOfIsTwinApp = getColumnIndexOrThrow(cursor, "isTwinApp")
            val _cursorIndexOfIsRestoreData =
                getColumnIndexOrThrow(cursor, "isRestoreData")
            val _cursorIndexOfAppName = getColumnIndexOrThrow(cursor, "appName")
            val _cursorIndexOfAppIcon = getColumnIndexOrThrow(cursor, "appIcon")
            val _cursorIndexOfInstallSource =
                getColumnIndexOrThrow(cursor, "installSource")
            val _result: ClickedOsAppRestore?
            if (cursor.moveToFirst()) {
                _result = ClickedOsAppRestore()
                // appType is read with getInt and assigned directly, with no NULL check, unlike
                // the text columns.
                _result.appType = cursor.getInt(_cursorIndexOfAppType)
                val _tmpPackageName: String?
                if (cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null
                } else {
                    _tmpPackageName = cursor.getString(_cursorIndexOfPackageName)
                }
                // packageName must not be NULL in a stored row: a NULL makes !! throw
                // NullPointerException, while the other text columns simply stay null.
                _result.packageName = _tmpPackageName!!
                val _tmpVersionName: String?
                if (cursor.isNull(_cursorIndexOfVersionName)) {
                    _tmpVersionName = null
                } else {
                    _tmpVersionName = cursor.getString(_cursorIndexOfVersionName)
                }
                // Nullable text columns pass NULL through as null rather than as an empty string.
                _result.versionName = _tmpVersionName
                val _tmpVersionCode: String?
                if (cursor.isNull(_cursorIndexOfVersionCode)) {
                    _tmpVersionCode = null
                } else {
                    _tmpVersionCode = cursor.getString(_cursorIndexOfVersionCode)
                }
                _result.versionCode = _tmpVersionCode
                val _tmpSignature: String?
                if (cursor.isNull(_cursorIndexOfSignature)) {
                    _tmpSignature = null
                } else {
                    _tmpSignature = cursor.getString(_cursorIndexOfSignature)
                }
                _result.signature = _tmpSignature
                val _tmpScanSourceDir: String?
                if (cursor.isNull(_cursorIndexOfScanSourceDir)) {
                    _tmpScanSourceDir = null
                } else {
                    _tmpScanSourceDir = cursor.getString(_cursorIndexOfScanSourceDir)
                }
                _result.scanSourceDir = _tmpScanSourceDir
                val _tmpRestoreScene: String?
                if (cursor.isNull(_cursorIndexOfRestoreScene)) {
                    _tmpRestoreScene = null
                } else {
                    _tmpRestoreScene = cursor.getString(_cursorIndexOfRestoreScene)
                }
                _result.restoreScene = _tmpRestoreScene
                _result.abiType = cursor.getInt(_cursorIndexOfAbiType)
                val _tmp: Int
                _tmp = cursor.getInt(_cursorIndexOfIsTwinApp)
                // Booleans are stored as integers, and any nonzero value reads as true: 1 or 2
                // gives true, and 0 gives false.
                _result.isTwinApp = _tmp != 0
                val _tmp_1: Int
                _tmp_1 = cursor.getInt(_cursorIndexOfIsRestoreData)
                _result.isRestoreData = _tmp_1 != 0
                val _tmpAppName: String?
                if (cursor.isNull(_cursorIndexOfAppName)) {
                    _tmpAppName = null
                } else {
                    _tmpAppName = cursor.getString(_cursorIndexOfAppName)
                }
                _result.appName = _tmpAppName
                val _tmpAppIcon: String?
                if (cursor.isNull(_cursorIndexOfAppIcon)) {
                    _tmpAppIcon = null
                } else {
                    _tmpAppIcon = cursor.getString(_cursorIndexOfAppIcon)
                }
                _result.appIcon = _tmpAppIcon
                val _tmpInstallSource: String?
                if (cursor.isNull(_cursorIndexOfInstallSource)) {
                    _tmpInstallSource = null
                } else {
                    _tmpInstallSource = cursor.getString(_cursorIndexOfInstallSource)
                }
                _result.installSource = _tmpInstallSource
            } else {
                _result = null
            }
            // The mapped row, or null, is the value of the try expression and is returned after
            // finally runs.
            _result
        } finally {
            // Runs on success and on any exception from the mapping, so neither the cursor nor the
            // pooled statement leaks.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Returns every row in the order SQLite yields them, since there is no ORDER BY. When the
     * table is empty it returns an empty list, never null.
     */
    fun getAll(): ArrayList<ClickedOsAppRestore> {
        val dao = getDatabase().miroViaDao
        val sql = "SELECT * FROM clickedOsAppRestore"
        // Zero bind slots, because this query has no parameters.
        val statement = RoomSQLiteQuery.acquire(sql, 0)
        (dao.target as RoomDatabase).assertNotSuspendingTransaction()
        val cursor =
            query(
                dao.target as RoomDatabase,
                statement,
                false,
                null
            )
        return try {
            val _cursorIndexOfAppType = getColumnIndexOrThrow(cursor, "appType")
            val _cursorIndexOfPackageName =
                getColumnIndexOrThrow(cursor, "packageName")
            val _cursorIndexOfVersionName =
                getColumnIndexOrThrow(cursor, "versionName")
            val _cursorIndexOfVersionCode =
                getColumnIndexOrThrow(cursor, "versionCode")
            val _cursorIndexOfSignature = getColumnIndexOrThrow(cursor, "signature")
            val _cursorIndexOfScanSourceDir =
                getColumnIndexOrThrow(cursor, "scanSourceDir")
            val _cursorIndexOfRestoreScene =
                getColumnIndexOrThrow(cursor, "restoreScene")
            val _cursorIndexOfAbiType = getColumnIndexOrThrow(cursor, "abiType")
            val _cursorIndexOfIsTwinApp = getColumnIndexOrThrow(cursor, "isTwinApp")
            val _cursorIndexOfIsRestoreData =
                getColumnIndexOrThrow(cursor, "isRestoreData")
            val _cursorIndexOfAppName = getColumnIndexOrThrow(cursor, "appName")
            val _cursorIndexOfAppIcon = getColumnIndexOrThrow(cursor, "appIcon")
            val _cursorIndexOfInstallSource =
                getColumnIndexOrThrow(cursor, "installSource")
            // Presized to the row count: 12 rows give capacity 12, so adding items never regrows
            // the list.
            val _result = ArrayList<ClickedOsAppRestore>(cursor.count)
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0,
            // and the loop stops after the last row.
            while (cursor.moveToNext()) {
                val _item: ClickedOsAppRestore
                _item = ClickedOsAppRestore()
                _item.appType = cursor.getInt(_cursorIndexOfAppType)
                val _tmpPackageName: String?
                if (cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null
                } else {
                    _tmpPackageName = cursor.getString(_cursorIndexOfPackageName)
                }
                // Same rule as the single lookup: a NULL packageName in any row throws and aborts
                // the whole list.
                _item.packageName = _tmpPackageName!!
                val _tmpVersionName: String?
                if (cursor.isNull(_cursorIndexOfVersionName)) {
                    _tmpVersionName = null
                } else {
                    _tmpVersionName = cursor.getString(_cursorIndexOfVersionName)
                }
                _item.versionName = _tmpVersionName
                val _tmpVersionCode: String?
                if (cursor.isNull(_cursorIndexOfVersionCode)) {
                    _tmpVersionCode = null
                } else {
                    _tmpVersionCode = cursor.getString(_cursorIndexOfVersionCode)
                }
                _item.versionCode = _tmpVersionCode
                val _tmpSignature: String?
                if (cursor.isNull(_cursorIndexOfSignature)) {
                    _tmpSignature = null
                } else {
                    _tmpSignature = cursor.getString(_cursorIndexOfSignature)
                }
                _item.signature = _tmpSignature
                val _tmpScanSourceDir: String?
                if (cursor.isNull(_cursorIndexOfScanSourceDir)) {
                    _tmpScanSourceDir = null
                } else {
                    _tmpScanSourceDir = cursor.getString(_cursorIndexOfScanSourceDir)
                }
                _item.scanSourceDir = _tmpScanSourceDir
                val _tmpRestoreScene: String?
                if (cursor.isNull(_cursorIndexOfRestoreScene)) {
                    _tmpRestoreScene = null
                } else {
                    _tmpRestoreScene = cursor.getString(_cursorIndexOfRestoreScene)
                }
                _item.restoreScene = _tmpRestoreScene
                _item.abiType = cursor.getInt(_cursorIndexOfAbiType)
                val _tmp: Int
                _tmp = cursor.getInt(_cursorIndexOfIsTwinApp)
                // A nonzero integer means true, as in getByPackageName.
                _item.isTwinApp = _tmp != 0
                val _tmp_1: Int
                _tmp_1 = cursor.getInt(_cursorIndexOfIsRestoreData)
                _item.isRestoreData = _tmp_1 != 0
                val _tmpAppName: String?
                if (cursor.isNull(_cursorIndexOfAppName)) {
                    _tmpAppName = null
                } else {
                    _tmpAppName = cursor.getString(_cursorIndexOfAppName)
                }
                _item.appName = _tmpAppName
                val _tmpAppIcon: String?
                if (cursor.isNull(_cursorIndexOfAppIcon)) {
                    _tmpAppIcon = null
                } else {
                    _tmpAppIcon = cursor.getString(_cursorIndexOfAppIcon)
                }
                _item.appIcon = _tmpAppIcon
                val _tmpInstallSource: String?
                if (cursor.isNull(_cursorIndexOfInstallSource)) {
                    _tmpInstallSource = null
                } else {
                    _tmpInstallSource = cursor.getString(_cursorIndexOfInstallSource)
                }
                _item.installSource = _tmpInstallSource
                _result.add(_item)
            }
            _result
        } finally {
            // Runs even if a row fails to map, as in getByPackageName.
            cursor.close()
            statement.release()
        }
    }
}
