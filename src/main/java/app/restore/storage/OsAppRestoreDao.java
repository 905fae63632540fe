package app.restore.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * DAO of the osAppRestore table: OsAppRestoreDataBase_Impl fills in the database and its
 * statements, OsAppRestoreStorage and the restore tasks run them.
 */
public final class OsAppRestoreDao {
    public RoomDatabase database;
    public EntityInsertionAdapter insertionAdapter;
    public EntityDeletionOrUpdateAdapter deletionAdapter;
    public SharedSQLiteStatement deleteAllStatement;
}
