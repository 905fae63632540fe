/*
 * Declares a version 1 Room database whose single entity is AppLog, with no DAO getter.
 */
package com.obtezo.appstore.lite.apprestore.db.display;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.util2.AppLog;

@Database(entities = {AppLog.class}, exportSchema = false, version = 1)
public abstract class DisplayAppRestoreDataBase extends RoomDatabase {
}
