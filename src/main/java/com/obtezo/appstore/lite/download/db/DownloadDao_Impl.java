/*
 * Implements the download DAO over one RoomDatabase. Each write runs a single adapter call in its
 * own transaction. Each read acquires a pooled statement, runs it through DBUtil and turns every
 * cursor row into a DownloadBean with the converter below. The string and number readers are
 * package-visible so DownloadTaskDao_Impl reuses them for its own columns. Every method first
 * asserts it is not inside a suspending transaction, so such a call fails before any SQL runs.
 */
package com.obtezo.appstore.lite.download.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.dao.MultiTableInsertAdapter;
import app.db.dao.RecordDeleteUpdateAdapter;
import app.download4.DownloadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO of the download table, in the form Room's compiler gives it; the insert, update and
 * delete statements are the shared adapters of app.db.dao (download: insert 4, delete 8, update 9).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
  // The same database that the three adapters are built on in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDownloadBean;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDownloadBean;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDownloadBean;

  public DownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadBean = new MultiTableInsertAdapter(__db, 4);
    this.__deletionAdapterOfDownloadBean = new RecordDeleteUpdateAdapter(__db, 8);
    this.__updateAdapterOfDownloadBean = new RecordDeleteUpdateAdapter(__db, 9);
  }

  @Override
  public void insert(final DownloadBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadBean.insert(bean);
      // Marked successful only after the adapter returns; if the adapter throws, endTransaction in
      // the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DownloadBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDownloadBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DownloadBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDownloadBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DownloadBean> getAllDownload1() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM download", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<DownloadBean> _result = new ArrayList<DownloadBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_DownloadBean(_cursor));
      }
      return _result;
    } finally {
      // Both run even when a row fails to convert, returning the statement to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadBean getDownloadByTaskId(final String taskId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM download WHERE taskId = ?", 1);
    // A null taskId binds SQL NULL, and taskId = NULL matches no row in SQL, so the method then
    // returns null.
    if (taskId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, taskId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first matching row is mapped; no matching row yields null.
      return _cursor.moveToFirst() ? __entityCursorConverter_DownloadBean(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Column names of the table; verCode, fileSize and fileSha256 hold versionCode, totalSize and
  // sha256.
  private static DownloadBean __entityCursorConverter_DownloadBean(Cursor c) {
    // Integer columns come back as Long and the int fields are narrowed with intValue, keeping SQL
    // NULL as null.
    final DownloadBean _item = new DownloadBean();
    _item.taskId = string(c, "taskId");
    _item.appName = string(c, "appName");
    _item.iconUrl = string(c, "iconUrl");
    final Long _source = number(c, "source");
    _item.source = _source == null ? null : _source.intValue();
    _item.pkgName = string(c, "pkgName");
    _item.versionCode = number(c, "verCode");
    _item.fileUrl = string(c, "fileUrl");
    final Long _state = number(c, "state");
    _item.state = _state == null ? null : _state.intValue();
    _item.fileName = string(c, "fileName");
    _item.totalSize = number(c, "fileSize");
    _item.sha256 = string(c, "fileSha256");
    _item.fileDir = string(c, "fileDir");
    _item.curSize = number(c, "curSize");
    _item.sortTime = number(c, "sortTime");
    _item.trackData = string(c, "trackData");
    _item.sceneInfo = string(c, "sceneInfo");
    _item.keyWords = string(c, "keyWords");
    _item.appId = string(c, "appId");
    _item.verUptTime = string(c, "verUptTime");
    _item.dhSessionId = string(c, "dhSessionId");
    _item.searchFrom = string(c, "searchFrom");
    _item.searchLogicalSource = string(c, "searchLogicalSource");
    _item.startClickDownloadTime = number(c, "startClickDownloadTime");
    return _item;
  }

  static String string(Cursor c, String column) {
    // Throws rather than returning -1 when the result set lacks the column.
    final int i = CursorUtil.getColumnIndexOrThrow(c, column);
    return c.isNull(i) ? null : c.getString(i);
  }

  static Long number(Cursor c, String column) {
    final int i = CursorUtil.getColumnIndexOrThrow(c, column);
    // Checking isNull first keeps a NULL integer from reading as 0 through getLong.
    return c.isNull(i) ? null : c.getLong(i);
  }

  // The DAO needs no type converters, so the database registers an empty list for it.
  public static List<Class<?>> getRequiredConverters() {
    return java.util.Collections.emptyList();
  }
}
