/*
 * Room migration from schema version 1 to 2 that adds a nullable installSource text column to
 * clickedOsAppRestore, so existing rows get NULL.
 */
package com.obtezo.appstore.lite.apprestore.db.clicked

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class ClickedOsAppRestoreDbStorageMigration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE clickedOsAppRestore  ADD COLUMN installSource TEXT ")
    }
}
