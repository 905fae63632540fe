/*
 * Room implementation of the clicked-restore database: it builds the SQLite open helper, wipes the
 * clickedOsAppRestore table on request, watches only that table for invalidation and creates one
 * DAO lazily. Because mCallbacks, mDatabase and internalInitInvalidationTracker are protected in
 * RoomDatabase, code in another package that is not a subclass can only reach them through the
 * static accessors here. ClickedOsAppRestoreOpenHelper is given this instance when the open helper
 * is built.
 */
package com.obtezo.appstore.lite.apprestore.db.clicked;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mirovia.db.schema.ClickedOsAppRestoreDao;
import mirovia.db.schema.ClickedOsAppRestoreOpenHelper;

public final class ClickedOsAppRestoreDataBase_Impl extends ClickedOsAppRestoreDataBase {
    /**
     * Cached DAO; volatile so the unlocked first read in getMiroViaDao sees a fully built
     * instance.
     */
    public volatile ClickedOsAppRestoreDao miroViaDao;

    // The open helper reads the protected mCallbacks and sets mDatabase through these

    public static List getCallbacksOnOpen(ClickedOsAppRestoreDataBase_Impl impl) {
        // Each OnX accessor returns the same mCallbacks list; the name only marks the phase the
        // caller is in.
        return impl.mCallbacks;
    }

    public static List getCallbacksOnCreate(ClickedOsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnUpgrade(ClickedOsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnConfigure(ClickedOsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnCorruption(ClickedOsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnPreMigrate(ClickedOsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnPostMigrate(ClickedOsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnClose(ClickedOsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksOnDowngrade(ClickedOsAppRestoreDataBase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(ClickedOsAppRestoreDataBase_Impl impl, SupportSQLiteDatabase db) {
        // mDatabase is protected, so a class outside RoomDatabase's subclasses and package needs
        // this to install the opened database.
        impl.mDatabase = db;
    }

    public static void initInvalidationTracker(ClickedOsAppRestoreDataBase_Impl impl, SupportSQLiteDatabase db) {
        // Forwards to the protected internalInitInvalidationTracker for the same reason.
        impl.internalInitInvalidationTracker(db);
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed when the database was
        // built.
        assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            writableDatabase.execSQL("DELETE FROM `clickedOsAppRestore`");
            setTransactionSuccessful();
        } finally {
            // The finally block always ends the transaction, so a failed DELETE is rolled back
            // rather than left open.
            endTransaction();
            // Flushes the write-ahead log into the main file; the returned cursor is closed at
            // once.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps: only clickedOsAppRestore is tracked for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "clickedOsAppRestore");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // RoomOpenHelper compares the two hash strings with the identity stored in the database
        // file on open to decide whether the schema matches.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
                .name(databaseConfiguration.name)
                .callback(new RoomOpenHelper(databaseConfiguration, new ClickedOsAppRestoreOpenHelper(this), "43beec3ff5172dee20acfedd257b272f", "e4e4064fd4ba09cf8a350c465974ca41"))
                .build());
    }

    @Override
    public final ClickedOsAppRestoreDao getMiroViaDao() {
        ClickedOsAppRestoreDao clickedOsAppRestoreDao;
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check inside the lock stops two threads from each creating one.
        if (this.miroViaDao != null) {
            return this.miroViaDao;
        }
        synchronized (this) {
            if (this.miroViaDao == null) {
                this.miroViaDao = new ClickedOsAppRestoreDao(this);
            }
            clickedOsAppRestoreDao = this.miroViaDao;
        }
        return clickedOsAppRestoreDao;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Declares that the DAO needs no type converters.
        hashMap.put(ClickedOsAppRestoreDao.class, Collections.emptyList());
        return hashMap;
    }
}
