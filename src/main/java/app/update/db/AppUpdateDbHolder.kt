package app.update.db

import androidx.room.Room
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.download.updates.db.AppUpdateDataBase
import com.obtezo.appstore.lite.download.updates.db.`AppUpdateDbStorage$MIGRATION_1_2$1`

object AppUpdateDbHolder {
    private val migration1to2 = `AppUpdateDbStorage$MIGRATION_1_2$1`()
    private var database: AppUpdateDataBase? = null
        get() {
            // Built on first read and kept; later reads return the same instance.
            if (field == null) {
                field = Room.databaseBuilder(
                    MarketApplication.getRootContext(),
                    AppUpdateDataBase::class.java, "droiPlusAppUpdate.db"
                )
                    .addMigrations(migration1to2)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build()
            }
            return field
        }

    /**
     * Synchronized so two threads cannot both see null and build two databases.
     */
    @Synchronized
    fun getDatabase(): AppUpdateDataBase {
        return database!!
    }

    fun save(bean: AppUpdateBean){
        getDatabase().getAppUpdateDao().delete(bean)
    }
}
