/*
 * Room runs migrate once when it opens a version-1 database, then checks the table against the
 * version-2 schema; a failing statement stops the open.
 */
package com.obtezo.appstore.lite.apprestore.db.server

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room step from schema 1 to 2 of the serverAppRestore table; existing rows get a null restoreScene.
 */
class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE serverAppRestore ADD COLUMN restoreScene TEXT")
    }
}
