/*
 * Builds one Room database for server app-restore records when getDatabase is first called and
 * keeps it for the whole process. The database is built with the application context, and the two
 * migrations are chained, so a version-1 file runs 1→2 and then 2→3 and keeps its rows.
 */
package com.obtezo.appstore.lite.apprestore.db.server

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.obtezo.appstore.lite.app.MarketApplication

object ServerAppRestoreDbStorage {
    private var database: ServerAppRestoreDataBase? = null

    /**
     * Adds the nullable restoreScene text column to serverAppRestore.
     */
    private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE serverAppRestore  ADD COLUMN restoreScene TEXT ")
        }
    }
    private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE serverAppRestore  ADD COLUMN downUrl TEXT ")
        }
    }

    /**
     * Synchronized so that two threads which both see null at the same moment cannot each build a
     * separate database.
     */
    @Synchronized
    fun getDatabase(): ServerAppRestoreDataBase {
        if (database == null) {
            database = Room.databaseBuilder(
                MarketApplication.getRootContext(),
                ServerAppRestoreDataBase::class.java,
                "droiPlusServerAppRestore.db"
            )
                .allowMainThreadQueries()
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                .build()
        }
        return database!!
    }
}
