/*
 * Moves the download database from schema 2 to 3 by adding a nullable appId text column.
 */
package com.obtezo.appstore.lite.download.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration2To3 : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE download ADD COLUMN appId TEXT")
    }
}
