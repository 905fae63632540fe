/*
 * Room database holding the single ServerAppRestore entity at schema version 4;
 * ServerAppRestoreDataBase_Impl implements getDao, returning a RestoreDatabase.
 */
package com.obtezo.appstore.lite.apprestore.db.server;

import app.db.dao.RestoreDatabase;
import app.db.dao.ServerAppRestore;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Server应用恢复数据库
 */
@Database(entities = {ServerAppRestore.class}, version = 4, exportSchema = false)
public abstract class ServerAppRestoreDataBase extends RoomDatabase {

    public abstract RestoreDatabase getDao();
}
