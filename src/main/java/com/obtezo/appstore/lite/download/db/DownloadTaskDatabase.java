/*
 * Declares the download task database, whose only accessor hands out the task DAO.
 */
package com.obtezo.appstore.lite.download.db;

import androidx.room.RoomDatabase;

/**
 * 下载任务数据库（downloadTask 表，版本 1）
 */
public abstract class DownloadTaskDatabase extends RoomDatabase {

    public abstract DownloadTaskDao getDownloadTaskDao();
}
