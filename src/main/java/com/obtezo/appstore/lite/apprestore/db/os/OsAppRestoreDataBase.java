/*
 * Room database holding the single OsAppRestoreEntity table at schema version 2;
 * OsAppRestoreDataBase_Impl implements getDao and the open logic.
 */
package com.obtezo.appstore.lite.apprestore.db.os;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.restore.storage.OsAppRestoreDao;
import app.restore.storage.OsAppRestoreEntity;

/**
 * Os应用恢复数据库
 */
@Database(entities = {OsAppRestoreEntity.class}, version = 2, exportSchema = false)
public abstract class OsAppRestoreDataBase extends RoomDatabase {

    public abstract OsAppRestoreDao getDao();
}
