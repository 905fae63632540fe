/*
 * Room runs migrate once when it opens a version-2 database, then checks the table against the
 * version-3 schema; a failing statement stops the open.
 */
package com.obtezo.appstore.lite.apprestore.db.server

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room step from schema 2 to 3 of the serverAppRestore table; existing rows get a null downUrl.
 */
class Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE serverAppRestore ADD COLUMN downUrl TEXT")
    }
}
