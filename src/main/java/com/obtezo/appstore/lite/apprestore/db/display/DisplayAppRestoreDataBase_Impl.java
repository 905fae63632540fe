/*
 * Room implementation of the display-restore database: it clears the displayOsAppRestore table,
 * tracks only that table for invalidation and builds the open helper with a DisplayAppRestoreDao
 * as its delegate. Unlike the clicked-restore database it caches no DAO.
 */
package com.obtezo.appstore.lite.apprestore.db.display;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.utils.CoreSystemUtils;
import app.utils.DisplayAppRestoreDao;

public final class DisplayAppRestoreDataBase_Impl extends DisplayAppRestoreDataBase {
    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed.
        assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabaseWritableDatabase = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            supportSQLiteDatabaseWritableDatabase.execSQL("DELETE FROM `displayOsAppRestore`");
            setTransactionSuccessful();
        } finally {
            // Ends the transaction whether or not the DELETE succeeded, so a failure rolls back.
            endTransaction();
            supportSQLiteDatabaseWritableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it runs only when no outer transaction
            // remains.
            if (!supportSQLiteDatabaseWritableDatabase.inTransaction()) {
                supportSQLiteDatabaseWritableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "displayOsAppRestore");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // RoomOpenHelper checks this hash pair against the schema identity stored in the file on
        // open.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context)
                .name(databaseConfiguration.name)
                .callback(new RoomOpenHelper(databaseConfiguration, new DisplayAppRestoreDao(this), "b98ace2d99a983f5fdc65719c7d8767d", "59d83e0971b52fa3c93d608625f7e04d"))
                .build());
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // Registers CoreSystemUtils as needing no type converters.
        map.put(CoreSystemUtils.class, Collections.emptyList());
        return map;
    }
}
