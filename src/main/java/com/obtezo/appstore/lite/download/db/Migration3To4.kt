/*
 * Moves the download database from schema 3 to 4 by adding a nullable verUptTime text column.
 */
package com.obtezo.appstore.lite.download.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To4 : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE download ADD COLUMN verUptTime TEXT")
    }
}
