/*
 * Concrete download task database whose open-helper delegate is written inline. The delegate
 * creates the downloadTask and room_master_table tables and checks on every open that the table's
 * columns match the expected layout. It also relays create, open and destructive-migration events
 * to the registered callbacks. Because the delegate sits inside the subclass, it reads mCallbacks
 * and sets mDatabase directly. Invalidation covers downloadTask only, clearAllTables empties it
 * and then checkpoints and vacuums, and the DAO is made once on first request.
 */
package com.obtezo.appstore.lite.download.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The download task database (table downloadTask, version 1) as Room's compiler builds it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadTaskDatabase_Impl extends DownloadTaskDatabase {
  // Volatile for the double-checked read in getDownloadTaskDao.
  private volatile DownloadTaskDao _downloadTaskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Names, types, NOT NULL flags and the profile primary key here must match the TableInfo
        // built in onValidateSchema, or the table this creates fails validation on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `downloadTask` (`profile` TEXT NOT NULL, `recordProfile` TEXT NOT NULL, `active` INTEGER NOT NULL, `appName` TEXT NOT NULL, `iconUrl` TEXT, `taskSource` INTEGER, `pkgName` TEXT NOT NULL, `verCode` INTEGER NOT NULL, `taskState` INTEGER NOT NULL, `taskStatus` INTEGER, `downloadFailedReason` INTEGER NOT NULL, `fileUrl` TEXT, `fileName` TEXT, `fileSize` INTEGER, `fileSha256` TEXT, `fileDir` TEXT, `curSize` INTEGER, `appId` TEXT, PRIMARY KEY(`profile`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row; the stored hash must equal the one passed to
        // RoomOpenHelper below, which compares them when the file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'caa6a73ee98a20183cea894d60da055e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The table is dropped first, then each callback hears of the destructive migration; a
        // null list is skipped.
        db.execSQL("DROP TABLE IF EXISTS `downloadTask`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Read once into a local so the null test and the loop use the same reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database and invalidation tracker are set before the callbacks run, so a callback's
        // onOpen can already use the database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 18, one entry per column of the table.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(18);
        // Arguments: column name, SQL type, NOT NULL flag, position in the primary key (1 here, 0
        // for columns outside it), and no default value.
        _columns.put("profile", new TableInfo.Column("profile", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("recordProfile", new TableInfo.Column("recordProfile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("taskSource", new TableInfo.Column("taskSource", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("verCode", new TableInfo.Column("verCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("taskState", new TableInfo.Column("taskState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("taskStatus", new TableInfo.Column("taskStatus", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("downloadFailedReason", new TableInfo.Column("downloadFailedReason", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fileSha256", new TableInfo.Column("fileSha256", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("fileDir", new TableInfo.Column("fileDir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("curSize", new TableInfo.Column("curSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index present in the file makes the
        // tables unequal.
        final TableInfo _expected = new TableInfo("downloadTask", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(db, "downloadTask");
        // Any difference in name, columns, keys or indices fails the check; the message prints
        // both layouts, and RoomOpenHelper treats the false result as a failed open.
        if (!_expected.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "downloadTask(app.download4.DownloadTaskBean).\n Expected:\n" + _expected + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "caa6a73ee98a20183cea894d60da055e", "caa6a73ee98a20183cea894d60da055e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory supplied by the configuration decides which helper implementation actually opens
    // the file.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views, so only downloadTask changes are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloadTask");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `downloadTask`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the delete failed; VACUUM is skipped while an outer transaction is open,
      // since SQLite refuses it inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The task DAO needs no type converters.
    _typeConvertersMap.put(DownloadTaskDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public DownloadTaskDao getDownloadTaskDao() {
    // Double-checked locking: no lock is taken once the DAO exists, while the synchronized recheck
    // keeps two first callers from each making one.
    if (_downloadTaskDao != null) {
      return _downloadTaskDao;
    } else {
      synchronized(this) {
        if(_downloadTaskDao == null) {
          _downloadTaskDao = new DownloadTaskDao_Impl(this);
        }
        return _downloadTaskDao;
      }
    }
  }
}
