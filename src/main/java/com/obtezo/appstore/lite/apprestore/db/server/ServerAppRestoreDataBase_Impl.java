/*
 * Concrete Room database for the single serverAppRestore table. createOpenHelper plugs a
 * ServerAppRestoreSchemaDelegate into the configured SQLite helper, the invalidation tracker
 * watches only serverAppRestore, and getDao lazily creates one RestoreDatabase bound to this
 * instance. The static bridges give that delegate access to the protected callback list, the
 * database field and the tracker initializer.
 */
package com.obtezo.appstore.lite.apprestore.db.server;

import app.db.dao.RestoreDatabase;
import app.db.dao.ServerAppRestoreSchemaDelegate;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerAppRestoreDataBase_Impl extends ServerAppRestoreDataBase {
  // Volatile so that getDao's unlocked fast path reads either null or a fully constructed
  // instance.
  public volatile RestoreDatabase _restoreDatabase;

  // 供打开回调访问受保护的 mCallbacks / mDatabase
  public static List callbacksForDropCheck(ServerAppRestoreDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForDropCount(ServerAppRestoreDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForDropLoop(ServerAppRestoreDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForCreateCheck(ServerAppRestoreDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForCreateCount(ServerAppRestoreDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForCreateLoop(ServerAppRestoreDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForOpenCheck(ServerAppRestoreDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  // Stores the database handed over by the open delegate in the protected mDatabase field that the
  // base class reads.
  public static void setDatabase(ServerAppRestoreDataBase_Impl impl, SupportSQLiteDatabase mDatabase) {
    impl.mDatabase = mDatabase;
  }

  // internalInitInvalidationTracker is protected, so the open callback reaches it through here
  public static void initInvalidationTracker(ServerAppRestoreDataBase_Impl impl, SupportSQLiteDatabase db) {
    impl.internalInitInvalidationTracker(db);
  }

  public static List callbacksForOpenCount(ServerAppRestoreDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List callbacksForOpenLoop(ServerAppRestoreDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The helper factory in the configuration decides the SQLite implementation and the configured
    // name selects the file. The delegate receives its schema callbacks through RoomOpenHelper.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new ServerAppRestoreSchemaDelegate(this), "63a7aaf98ee192e470c2459c8de1c4a9", "23f1308ac1338bde84838e4b4c5923e8");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // The shadow-table and view maps are empty, so only serverAppRestore is observed and only
    // writes to it notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "serverAppRestore");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, since the steps below
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside the transaction, so a failed delete leaves all rows in place.
      _db.execSQL("DELETE FROM `serverAppRestore`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete: a full WAL checkpoint whose cursor is closed at once,
      // then VACUUM only when no transaction is still open, because SQLite refuses VACUUM inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Empty list: the DAO declares no type converters for Room to supply.
    _typeConvertersMap.put(RestoreDatabase.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public RestoreDatabase getDao() {
    if (_restoreDatabase != null) {
      return _restoreDatabase;
    } else {
      // The second check under the lock keeps racing first callers from creating two instances;
      // the constructor receives this database.
      synchronized(this) {
        if(_restoreDatabase == null) {
          _restoreDatabase = new RestoreDatabase(this);
        }
        return _restoreDatabase;
      }
    }
  }
}
