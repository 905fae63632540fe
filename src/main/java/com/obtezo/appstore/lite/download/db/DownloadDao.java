/*
 * Declares reads of all rows or of one row by task id, plus single-bean insert, update and delete.
 */
package com.obtezo.appstore.lite.download.db;

import app.download4.DownloadBean;

import java.util.List;

/**
 * Reads and writes rows of the download table.
 */
public interface DownloadDao {

    List<DownloadBean> getAllDownload1();

    DownloadBean getDownloadByTaskId(String taskId);

    void insert(DownloadBean bean);

    void update(DownloadBean bean);

    void delete(DownloadBean bean);
}
