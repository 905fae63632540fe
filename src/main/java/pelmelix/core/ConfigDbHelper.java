/*
 * One SQLiteOpenHelper class serves two databases. Type 0 opens r.db at schema version 10 for a
 * RecordDatabase, and type 1 opens pi_config.db at version 6 for a ConfigProvider. Each lifecycle
 * callback switches on type and passes the database to static hooks on the owner, so table
 * creation and migration logic live in those classes.
 */
package pelmelix.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ConfigDbHelper extends SQLiteOpenHelper {
    /**
     * Stored as Object and cast back according to type, so the constructor that sets type also
     * fixes which class owner must be.
     */
    public final Object owner;
    public final int type;

    public ConfigDbHelper(RecordDatabase config, Context context) {
        super(context, "r.db", null, 10);
        this.type = 0;
        this.owner = config;
    }

    public ConfigDbHelper(ConfigProvider profile, Context context) {
        super(context, "pi_config.db", null, 6);
        this.type = 1;
        this.owner = profile;
    }

    public final void onCreate(SQLiteDatabase db) {
        switch (this.type) {
            case 0:
                RecordDatabase.createTables((RecordDatabase) this.owner, db);
                break;
            // Any type other than 0 is handled as the ConfigProvider case, and each ConfigProvider
            // callback is logged as a warning before it runs.
            default:
                ScanLog.warn("ConfigProvider", "onCreate");
                ConfigProvider.createTables((ConfigProvider) this.owner, db);
                return;
        }
    }

    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Type 0 does nothing on downgrade. Because this method is overridden, SQLiteOpenHelper's
        // default of throwing on a lower version does not apply to either database.
        switch (this.type) {
            case 0:
                break;
            default:
                ScanLog.warn("ConfigProvider", "onDowngrade");
                ConfigProvider.downgradeTables((ConfigProvider) this.owner, db, oldVersion, newVersion);
                return;
        }
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is below the constructor's; for example,
     * an r.db stored at version 9 is passed to RecordDatabase.upgradeTables with 9 and 10.
     */
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.type) {
            case 0:
                RecordDatabase.upgradeTables((RecordDatabase) this.owner, db, oldVersion, newVersion);
                break;
            default:
                ScanLog.warn("ConfigProvider", "onUpgrade");
                ConfigProvider.upgradeTables((ConfigProvider) this.owner, db, oldVersion, newVersion);
                return;
        }
    }
}
