/*
 * Implements the task DAO. Writes run one adapter call each inside a transaction. All three reads
 * go through the private query helper, which binds at most one string and maps rows with
 * DownloadDao_Impl's null-aware readers. The single-row lookups keep the first row of that list.
 */
package com.obtezo.appstore.lite.download.db;

import static com.obtezo.appstore.lite.download.db.DownloadDao_Impl.number;
import static com.obtezo.appstore.lite.download.db.DownloadDao_Impl.string;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.db.dao.MultiTableInsertAdapter;
import app.db.dao.RecordDeleteUpdateAdapter;
import app.download4.DownloadTaskBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO of the downloadTask table, in the form Room's compiler gives it; insert and update are
 * the shared adapters of app.db.dao (downloadTask: insert 5, update 11). Columns and fields:
 * profile taskId, recordProfile trackData, active stateCode, taskSource source, verCode
 * versionCode, taskState state, taskStatus verCode, downloadFailedReason flags, fileSize
 * totalSize, fileSha256 sha256.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadTaskDao_Impl implements DownloadTaskDao {
  // Public, unlike the download DAO's field, so other code can reach the same database.
  public final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfDownloadTaskBean;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadTaskBean;

  public DownloadTaskDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfDownloadTaskBean = new MultiTableInsertAdapter(__db, 5);
    this.__updateAdapterOfDownloadTaskBean = new RecordDeleteUpdateAdapter(__db, 11);
  }

  @Override
  public void insert(final DownloadTaskBean bean) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfDownloadTaskBean.insert(bean);
      // Reached only when the adapter returns; a throw leaves the transaction unmarked, and
      // endTransaction rolls it back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateDownload(final DownloadTaskBean bean) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __updateAdapterOfDownloadTaskBean.handle(bean);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public DownloadTaskBean getDownloadTaskBeanByPkgName(final String pkgName) {
    final List<DownloadTaskBean> _list = query("SELECT * FROM downloadTask WHERE pkgName = ?", pkgName);
    // No ORDER BY, so with several rows for one package the result is whichever row SQLite returns
    // first; no row gives null.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public DownloadTaskBean getInvisibleDownloadTaskBeanByPkgName(final String pkgName) {
    final List<DownloadTaskBean> _list = query("SELECT * FROM downloadTask WHERE active = 0 AND pkgName = ?", pkgName);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<DownloadTaskBean> getInvisibleDownloadTasks() {
    // Passing null means no argument is bound, which suits this query with no placeholder.
    return query("SELECT * FROM downloadTask WHERE active = 0", null);
  }

  private List<DownloadTaskBean> query(final String _sql, final String arg) {
    // The bind count follows arg: 1 for a value, 0 for null, so a null arg only fits SQL without a
    // placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindString(1, arg);
    }
    db.assertNotSuspendingTransaction();
    final Cursor c = DBUtil.query(db, _statement, false, null);
    try {
      // An empty result gives an empty list, never null.
      final ArrayList<DownloadTaskBean> _result = new ArrayList<DownloadTaskBean>(c.getCount());
      while (c.moveToNext()) {
        final DownloadTaskBean _item = new DownloadTaskBean();
        _item.taskId = string(c, "profile");
        _item.trackData = string(c, "recordProfile");
        // intValue is called on the reader's result directly, relying on active being NOT NULL in
        // the table schema; the same holds for taskState and downloadFailedReason below.
        _item.stateCode = number(c, "active").intValue();
        _item.appName = string(c, "appName");
        _item.iconUrl = string(c, "iconUrl");
        final Long _source = number(c, "taskSource");
        // taskSource and taskStatus are nullable columns, so null is kept as null here.
        _item.source = _source == null ? null : _source.intValue();
        _item.pkgName = string(c, "pkgName");
        _item.versionCode = number(c, "verCode");
        _item.state = number(c, "taskState").intValue();
        final Long _status = number(c, "taskStatus");
        _item.verCode = _status == null ? null : _status.intValue();
        _item.flags = number(c, "downloadFailedReason").intValue();
        _item.fileUrl = string(c, "fileUrl");
        _item.fileName = string(c, "fileName");
        _item.totalSize = number(c, "fileSize");
        _item.sha256 = string(c, "fileSha256");
        _item.fileDir = string(c, "fileDir");
        _item.curSize = number(c, "curSize");
        _item.appId = string(c, "appId");
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to its pool even if mapping throws.
      c.close();
      _statement.release();
    }
  }
}
