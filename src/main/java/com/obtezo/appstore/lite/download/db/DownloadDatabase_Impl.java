/*
 * Concrete download database that builds the SQLite open helper from the configuration around
 * DownloadSchemaCallback. It observes invalidation of the download table only and hands out one
 * DAO, created on first request. clearAllTables empties the table in a transaction, then
 * checkpoints the WAL and vacuums.
 */
package com.obtezo.appstore.lite.download.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.download4.DownloadSchemaCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The download database as Room's compiler builds it; its open helper delegate is
 * DownloadSchemaCallback, which reaches the protected callback list and database through the
 * static accessors here.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDatabase_Impl extends DownloadDatabase {
  // Volatile so that the unlocked read in getDownloadDao sees a fully built DAO.
  private volatile DownloadDao _downloadDao;

  // This getter and every getter below return the very same mCallbacks list, whichever name is
  // called.
  public static List getCallbacks(DownloadDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getDropCallbacks(DownloadDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getDestructiveCallbacks(DownloadDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackPool(DownloadDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbacks(DownloadDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreatedCallbacks(DownloadDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackBuffer(DownloadDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getOpenCallbacks(DownloadDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getOpenedCallbacks(DownloadDatabase_Impl impl) {
    return impl.mCallbacks;
  }

  // Writes the protected field that RoomDatabase reads for its open database.
  public static void setDatabase(DownloadDatabase_Impl impl, SupportSQLiteDatabase db) {
    impl.mDatabase = db;
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    // Only delegates; it is declared public so code outside the class can call it.
    super.internalInitInvalidationTracker(db);
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // One hash serves as both the identity hash and the legacy hash; RoomOpenHelper compares it
    // with what room_master_table holds.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new DownloadSchemaCallback(this), "e4d20268c05f2eb47514a76589309241", "e4d20268c05f2eb47514a76589309241");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only changes to download are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `download`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the checkpoint happens even when the delete failed; VACUUM is skipped
      // while an outer transaction is open, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DownloadDao.class, DownloadDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Double-checked locking: no lock is taken once the DAO exists, and the synchronized recheck
    // keeps two first callers from building two DAOs.
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDao_Impl(this);
        }
        return _downloadDao;
      }
    }
  }
}
