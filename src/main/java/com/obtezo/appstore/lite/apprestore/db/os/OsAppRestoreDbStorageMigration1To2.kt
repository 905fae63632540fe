/*
 * Room migration from version 1 to 2 that adds a nullable installSource TEXT column to
 * osAppRestore, leaving existing rows NULL.
 */
package com.obtezo.appstore.lite.apprestore.db.os

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class OsAppRestoreDbStorageMigration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE osAppRestore ADD COLUMN installSource TEXT")
    }
}
