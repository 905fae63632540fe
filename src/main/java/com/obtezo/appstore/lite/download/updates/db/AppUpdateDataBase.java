package com.obtezo.appstore.lite.download.updates.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.update.db.AppUpdateBean;
import app.update.db.AppUpdateDao;

/**
 * 应用更新数据库
 */
@Database(entities = {AppUpdateBean.class}, version = 2, exportSchema = false)
public abstract class AppUpdateDataBase extends RoomDatabase {

    // Version 2 added updateType (see AppUpdateDbStorage.MIGRATION_1_2).
    public abstract AppUpdateDao getAppUpdateDao();
}
