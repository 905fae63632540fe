/*
 * Holds one lazily built Room database for server app-restore records and offers two delete
 * operations through its dao. Callers go through getDatabase, which builds the database from the
 * application root context on first use and returns the same instance afterwards.
 */
package app.db.dao

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.apprestore.db.server.Migration1To2
import com.obtezo.appstore.lite.apprestore.db.server.Migration2To3
import com.obtezo.appstore.lite.apprestore.db.server.Migration3To4
import com.obtezo.appstore.lite.apprestore.db.server.ServerAppRestoreDataBase

object ServerAppRestoreStorage {
    private var database: ServerAppRestoreDataBase? = null

    private val migration1To2: Migration = Migration1To2()

    private val migration2To3: Migration = Migration2To3()
    private val migration3To4: Migration = Migration3To4()


    /**
     * Deletes the given record through the dao.
     */
    fun applyChange(bean: ServerAppRestore) {
        getDatabase().dao.delete(bean)
    }

    fun deleteAll() {
        getDatabase().dao.deleteAll()
    }


    /**
     * Synchronized so that two threads can't both see null and build two database instances.
     */
    @Synchronized
    fun getDatabase(): ServerAppRestoreDataBase {
        if (database == null) {
            val context: Context = MarketApplication.getRootContext()

            // Main-thread queries are allowed, so these dao calls may run on the UI thread. On a
            // schema downgrade the file is rebuilt empty instead of failing.
            database = Room.databaseBuilder(
                context,
                ServerAppRestoreDataBase::class.java,
                "droiPlusServerAppRestore.db")
                .allowMainThreadQueries()
                .addMigrations(migration1To2, migration2To3, migration3To4)
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()

        }
        return database!!
    }


}
