/*
 * Declares a Room database at schema version 2 with the single ClickedOsAppRestore entity, whose
 * DAO is exposed through one abstract getter that the generated subclass implements.
 */
package com.obtezo.appstore.lite.apprestore.db.clicked;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import mirovia.db.schema.ClickedOsAppRestore;
import mirovia.db.schema.ClickedOsAppRestoreDao;

@Database(entities = {ClickedOsAppRestore.class}, exportSchema = false, version = 2)
public abstract class ClickedOsAppRestoreDataBase extends RoomDatabase {
    public abstract ClickedOsAppRestoreDao getMiroViaDao();
}
