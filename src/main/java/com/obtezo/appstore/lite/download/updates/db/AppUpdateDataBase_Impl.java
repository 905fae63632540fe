/*
 * Concrete app update database whose open helper is built around AppUpdateSchemaDelegate.
 * Invalidation tracking covers the appUpdate table only. clearAllTables empties that table, then
 * checkpoints and vacuums, and one AppUpdateDao is made on first request.
 */
package com.obtezo.appstore.lite.download.updates.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.update.db.AppUpdateDao;
import app.update.db.AppUpdateSchemaDelegate;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppUpdateDataBase_Impl extends AppUpdateDataBase {
  // Volatile so that the unlocked read in getAppUpdateDao sees a fully built DAO.
  private volatile AppUpdateDao _appUpdateDao;

  // The open callbacks (AppUpdateSchemaDelegate) reach the protected mCallbacks / mDatabase here.
  public static List getCallbacks(AppUpdateDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  // Returns the same mCallbacks list as getCallbacks, as does every getter down to
  // getCallbackQueue.
  public static List getCallbackList(AppUpdateDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackSet(AppUpdateDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackPool(AppUpdateDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackStore(AppUpdateDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackItems(AppUpdateDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackBuffer(AppUpdateDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackCache(AppUpdateDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCallbackQueue(AppUpdateDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  // Sets the protected field that RoomDatabase reads for its open database.
  public static void setDatabase(AppUpdateDataBase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
  }

  @Override
  public void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    // Only delegates; it is declared public so code outside the class can call it.
    super.internalInitInvalidationTracker(db);
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The hash is the one AppUpdateSchemaDelegate writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new AppUpdateSchemaDelegate(this), "1aea1f2142fb076c699a7feb5c0144b2", "1aea1f2142fb076c699a7feb5c0144b2");
    // The helper's file name and context come from the configuration, and the factory there builds
    // the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only appUpdate changes are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "appUpdate");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, as the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `appUpdate`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the delete failed; VACUUM is skipped while an outer transaction stays open,
      // since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Public here, and it lists no type converters for AppUpdateDao.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppUpdateDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AppUpdateDao getAppUpdateDao() {
    // Double-checked locking: once set, the DAO is returned without locking, and the synchronized
    // recheck stops concurrent first callers from each constructing one.
    if (_appUpdateDao != null) {
      return _appUpdateDao;
    } else {
      synchronized(this) {
        if(_appUpdateDao == null) {
          _appUpdateDao = new AppUpdateDao(this);
        }
        return _appUpdateDao;
      }
    }
  }
}
