package com.obtezo.appstore.lite.download.db;

import app.download4.DownloadTaskBean;

import java.util.List;

/**
 * Reads and writes rows of the downloadTask table; a row with active 0 is one the user has not
 * removed.
 */
public interface DownloadTaskDao {

    DownloadTaskBean getDownloadTaskBeanByPkgName(String pkgName);

    DownloadTaskBean getInvisibleDownloadTaskBeanByPkgName(String pkgName);

    List<DownloadTaskBean> getInvisibleDownloadTasks();

    void insert(DownloadTaskBean bean);

    void updateDownload(DownloadTaskBean bean);
}
