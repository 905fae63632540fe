/*
 * Moves the download database from schema 1 to 2 by adding a nullable keyWords text column.
 */
package com.obtezo.appstore.lite.download.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE download ADD COLUMN keyWords TEXT")
    }
}
