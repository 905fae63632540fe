/*
 * Lazily creates and hands out one shared Room database for app update records, upgrading an
 * existing version 1 file to version 2 through the migration defined below.
 */
package com.obtezo.appstore.lite.download.updates.db

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obtezo.appstore.lite.app.MarketApplication

object AppUpdateDbStorage {
    private var INSTANCE: AppUpdateDataBase? = null

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return the
     * cached one.
     */
    @Synchronized
    fun getDatabase(): AppUpdateDataBase {
        if (INSTANCE == null) {
            INSTANCE = Room.databaseBuilder(
                MarketApplication.getRootContext(),
                AppUpdateDataBase::class.java,
                "droiPlusAppUpdate.db"
            )
                .addMigrations(MIGRATION_1_2)
                .allowMainThreadQueries()
                .build()
        }
        return INSTANCE!!
    }

    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rows that already exist get updateType 0.
            database.execSQL("ALTER TABLE 'appUpdate' ADD COLUMN 'updateType' INTEGER DEFAULT 0")
        }
    }
}
