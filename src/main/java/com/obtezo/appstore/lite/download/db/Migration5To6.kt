/*
 * Moves the download database from schema 5 to 6 by adding three nullable columns, two text and
 * one integer, so existing rows hold NULL in each.
 */
package com.obtezo.appstore.lite.download.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5To6 : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE download ADD COLUMN searchFrom TEXT")
        database.execSQL("ALTER TABLE download ADD COLUMN searchLogicalSource TEXT")
        database.execSQL("ALTER TABLE download ADD COLUMN startClickDownloadTime INTEGER")
    }
}
