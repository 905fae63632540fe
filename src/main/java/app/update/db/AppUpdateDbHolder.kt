/*
 * Holds one process-wide Room database for app update rows, with helpers to update a single row
 * and read every row. The database is built on first access with the 1-to-2 migration, main-thread
 * queries allowed and destructive rebuild only on downgrade. Every public entry goes through the
 * synchronized getDatabase, so concurrent first calls build one instance.
 */
package app.update.db

import androidx.room.Room
import com.obtezo.appstore.lite.app.MarketApplication
import com.obtezo.appstore.lite.download.updates.db.AppUpdateDataBase
import com.obtezo.appstore.lite.download.updates.db.AppUpdateDbStorage
import com.obtezo.appstore.lite.download.updates.data.UpdateAppInfo

object AppUpdateDbHolder {
    private val migration1to2 = AppUpdateDbStorage.MIGRATION_1_2
    /**
     * The custom getter would otherwise compile to a JVM method named getDatabase and clash with
     * the function below, so it is renamed.
     */
    @get:JvmName("databaseValue")
    private var database: AppUpdateDataBase? = null
        get() {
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

    @Synchronized
    fun getDatabase(): AppUpdateDataBase {
        // The getter always assigns the field before returning, so this assertion cannot see null.
        return database!!
    }

    fun save(bean: AppUpdateBean){
        getDatabase().getAppUpdateDao().update(bean)
    }

    /**
     * Every stored row as an UpdateAppInfo, in table order.
     */
    val all: ArrayList<UpdateAppInfo>
        get() = getDatabase().getAppUpdateDao().allAppUpdate.mapTo(ArrayList()) { UpdateAppInfo(it) }
}
