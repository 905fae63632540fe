/*
 * Room runs migrate once when it opens a version-3 database, then checks the table against the
 * version-4 schema; a failing statement stops the open.
 */
package com.obtezo.appstore.lite.apprestore.db.server

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room step from schema 3 to 4 of the serverAppRestore table; existing rows get a null installSource.
 */
class Migration3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE serverAppRestore ADD COLUMN installSource TEXT")
    }
}
