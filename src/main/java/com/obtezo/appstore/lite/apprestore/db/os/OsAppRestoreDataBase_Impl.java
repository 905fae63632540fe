/*
 * Concrete Room database for the single osAppRestore table. createOpenHelper plugs an
 * OsAppRestoreOpenCallback into the configured SQLite open helper, createInvalidationTracker
 * watches that one table, and getDao lazily builds one shared DAO bound to this instance. The
 * static bridge methods expose protected RoomDatabase state (the mCallbacks list, the mDatabase
 * field and the tracker initializer) to the open callback, which lives in another package. Through
 * them it can run the registered callbacks and publish the opened database. clearAllTables empties
 * the table and then compacts the file.
 */
package com.obtezo.appstore.lite.apprestore.db.os;

import app.restore.storage.OsAppRestoreDao;
import app.restore.storage.OsAppRestoreOpenCallback;
import app.db.dao.DeleteAllStatement;
import app.db.dao.MultiTableInsertAdapter;
import app.db.dao.RecordDeleteUpdateAdapter;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OsAppRestoreDataBase_Impl extends OsAppRestoreDataBase {
    // Volatile so that the unlocked null check in getDao sees a DAO only after another thread has
    // fully wired and published it.
    public volatile OsAppRestoreDao _osAppRestoreDao = null;

    // 供打开回调访问受保护的 mCallbacks / mDatabase
    public static List callbacksForDropCheck(OsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForDropCount(OsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForDropLoop(OsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForCreateCheck(OsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForCreateCount(OsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForCreateLoop(OsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForOpenCheck(OsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    // Lets the open callback store the opened database in the protected mDatabase field, which the
    // base class reads.
    public static void setDatabase(OsAppRestoreDataBase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    // internalInitInvalidationTracker is protected, so the open callback reaches it through here
    public static void initInvalidationTracker(OsAppRestoreDataBase_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    public static List callbacksForOpenCount(OsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksForOpenLoop(OsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper wraps the schema callback and is given the two fixed strings. The helper
        // itself comes from the configured factory, so both the file name and the SQLite
        // implementation follow the DatabaseConfiguration built by Room.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new OsAppRestoreOpenCallback(this), "cfaba513838c9d827da623ff4564e674", "0fdcbf02e0e7023df964d1cc6ab62da9");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views, so the tracker observes only the osAppRestore table named
        // below.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "osAppRestore");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // because the delete, checkpoint and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside a transaction, so a failure rolls back and leaves the old
            // rows; endTransaction in finally closes the transaction either way.
            _db.execSQL("DELETE FROM `osAppRestore`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even if the delete threw, before the exception propagates. A full WAL
            // checkpoint moves pending pages into the main file and its cursor is closed at once.
            // VACUUM then shrinks the file, but only when no outer transaction is still open,
            // since SQLite rejects VACUUM inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO needs no type converters, so its entry maps to an empty list.
        _typeConvertersMap.put(OsAppRestoreDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public OsAppRestoreDao getDao() {
        if (_osAppRestoreDao != null) {
            return _osAppRestoreDao;
        } else {
            // Double-checked locking: the second null check stops two threads that both passed the
            // first check from building two DAOs.
            synchronized(this) {
                if(_osAppRestoreDao == null) {
                    // The DAO is built and wired in a local variable and assigned to the field
                    // last, so no thread can read a DAO whose adapters are still unset.
                    OsAppRestoreDao dao = new OsAppRestoreDao();
                    dao.database = this;
                    dao.insertionAdapter = new MultiTableInsertAdapter(this, 3);
                    dao.deletionAdapter = new RecordDeleteUpdateAdapter(this, 6);
                    new RecordDeleteUpdateAdapter(this, 7);
                    dao.deleteAllStatement = new DeleteAllStatement(this, 3);
                    _osAppRestoreDao = dao;
                }
                return _osAppRestoreDao;
            }
        }
    }
}
