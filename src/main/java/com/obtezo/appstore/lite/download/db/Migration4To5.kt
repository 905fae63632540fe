/*
 * Moves the download database from schema 4 to 5 by adding a nullable dhSessionId text column.
 */
package com.obtezo.appstore.lite.download.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To5 : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE download ADD COLUMN dhSessionId TEXT")
    }
}
