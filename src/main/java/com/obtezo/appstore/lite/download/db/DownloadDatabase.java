/*
 * Declares the download database, whose only accessor hands out the download DAO.
 */
package com.obtezo.appstore.lite.download.db;

import androidx.room.RoomDatabase;

/**
 * 下载记录数据库（download 表，版本 6）
 */
public abstract class DownloadDatabase extends RoomDatabase {

    public abstract DownloadDao getDownloadDao();
}
